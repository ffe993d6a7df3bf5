// Stand-in for the platform's REST client: JSON requests to other services (here the stand-ins this
// program serves itself, addressed through settings). A JSON answer comes back as fastjson JSONObject (or
// the asked type); any other answer to a request for Object, e.g. a downloaded file, as a Resource.
package com.galnovex.iuap.baseservice.service.util;

import com.alibaba.fastjson.JSON;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class RestUtils {

    private static final RestUtils INSTANCE = new RestUtils();

    private final RestTemplate restTemplate = new RestTemplate();

    public static RestUtils getInstance() {
        return INSTANCE;
    }

    public Object doGet(String url, Map<String, ?> params, Class<?> responseType) {
        UriComponentsBuilder uri = UriComponentsBuilder.fromHttpUrl(url);
        if (params != null) {
            params.forEach(uri::queryParam);
        }
        return read(restTemplate.exchange(uri.build(true).toUri(), HttpMethod.GET, null, byte[].class), responseType);
    }

    public Object doPost(String url, Object body, Class<?> responseType) {
        return doPost(url, body, null, responseType);
    }

    /** A POST with the given request headers too. */
    public Object doPost(String url, Object body, Map<String, ?> requestHeaders, Class<?> responseType) {
        HttpHeaders headers = new HttpHeaders();
        if (requestHeaders != null) {
            requestHeaders.forEach((name, value) -> headers.add(name, String.valueOf(value)));
        }
        headers.setContentType(MediaType.APPLICATION_JSON);
        HttpEntity<String> request = new HttpEntity<>(JSON.toJSONString(body), headers);
        return read(restTemplate.exchange(url, HttpMethod.POST, request, byte[].class), responseType);
    }

    private Object read(ResponseEntity<byte[]> response, Class<?> responseType) {
        byte[] body = response.getBody() == null ? new byte[0] : response.getBody();
        MediaType type = response.getHeaders().getContentType();
        boolean json = type != null && type.isCompatibleWith(MediaType.APPLICATION_JSON);
        if (responseType == Object.class && !json) {
            return new ByteArrayResource(body);
        }
        String text = new String(body, StandardCharsets.UTF_8);
        return responseType == Object.class ? JSON.parse(text) : JSON.parseObject(text, responseType);
    }
}
