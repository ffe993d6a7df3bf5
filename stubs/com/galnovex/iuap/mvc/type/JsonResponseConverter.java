// Stand-in for the platform's answer writing: a JsonResponse goes out as JSON whatever content type a
// handler set, and is dropped where the handler already wrote the response itself (a file download).
package com.galnovex.iuap.mvc.type;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServletServerHttpResponse;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import java.io.IOException;
import java.util.List;

@Configuration
public class JsonResponseConverter extends AbstractHttpMessageConverter<JsonResponse> implements WebMvcConfigurer {

    @Autowired
    private ObjectMapper objectMapper;

    public JsonResponseConverter() {
        super(MediaType.APPLICATION_JSON, MediaType.ALL);
    }

    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        converters.add(0, this);
    }

    @Override
    protected boolean supports(Class<?> clazz) {
        return JsonResponse.class.isAssignableFrom(clazz);
    }

    @Override
    protected JsonResponse readInternal(Class<? extends JsonResponse> clazz, HttpInputMessage inputMessage) throws IOException {
        return objectMapper.readValue(inputMessage.getBody(), clazz);
    }

    @Override
    protected void writeInternal(JsonResponse response, HttpOutputMessage outputMessage) throws IOException {
        if (outputMessage instanceof ServletServerHttpResponse
                && ((ServletServerHttpResponse) outputMessage).getServletResponse().isCommitted()) {
            return;
        }
        objectMapper.writeValue(outputMessage.getBody(), response);
    }
}
