// Stand-in for the filing module's workflow callback (the module is not part of this program): when the
// process of a record-add or record-supplement bill is ended by a rejection (the process variable serviceClass
// is /case/recordadd or /case/recordsupple), the bill goes back to its maker (bpmstate 3).
package com.yfbank.frm.ese.record;

import com.galnovex.iuap.mvc.type.JsonResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import java.util.Map;

@RestController
public class RecordBpmCallbackStandIn {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @PostMapping("/case/{kind:recordadd|recordsupple}/bpmcallback/doRejectMarkerBill")
    public JsonResponse doRejectMarkerBill(@PathVariable String kind, @RequestBody Map<String, Object> body) {
        jdbcTemplate.update("UPDATE ese_case_" + kind + " SET bpmstate = 3 WHERE id = ?", body.get("billId"));
        JsonResponse response = new JsonResponse();
        response.setMsg("驳回成功");
        return response;
    }
}
