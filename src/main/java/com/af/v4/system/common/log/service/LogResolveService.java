/*
 * Formats the details of one call into a JSON object and writes it at info level through SLF4J.
 */
package com.af.v4.system.common.log.service;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

// Writes each resolved call as one operation log record, a JSON line.
@Service
public class LogResolveService {

    private final Logger LOGGER = LoggerFactory.getLogger(LogResolveService.class);

    /**
     * A null e sets success to true, and the failure's message fills error otherwise.
     */
    public void resolveLog(String className, String methodName, String businessType, String title,
        String operatorType, String params, long costTime, Throwable e) {
        LOGGER.info("操作日志：{}", new JSONObject()
            .put("method", className + "." + methodName)
            .put("businessType", businessType)
            .put("title", title)
            .put("operatorType", operatorType)
            .put("params", params)
            .put("costTime", costTime)
            .put("success", e == null)
            .put("error", e == null ? null : e.getMessage()));
    }
}
