/*
 * Runs a PowerJob task and hands subclasses only the job's parameters, as a JSON object, through
 * exec. process parses the parameter string, calls exec and times the call. It then records an
 * operation log through the injected LogResolveService, passing the error, or null on success. Any
 * Throwable from exec is logged and returned as a failed ProcessResult rather than rethrown.
 */
package com.af.v4.system.common.job.processer;

import com.af.v4.system.common.core.exception.LogicException;
import com.af.v4.system.common.core.utils.StringUtils;
import com.af.v4.system.common.log.enums.BusinessType;
import com.af.v4.system.common.log.enums.OperatorType;
import com.af.v4.system.common.log.service.LogResolveService;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import tech.powerjob.worker.core.processor.ProcessResult;
import tech.powerjob.worker.core.processor.TaskContext;
import tech.powerjob.worker.core.processor.sdk.BasicProcessor;

@Component
public abstract class GlazeBasicTimer implements BasicProcessor {

    private final Logger LOGGER = LoggerFactory.getLogger(GlazeBasicTimer.class);

    private final LogResolveService logResolveService;

    protected GlazeBasicTimer(LogResolveService logResolveService) {
        this.logResolveService = logResolveService;
    }

    @Override
    public ProcessResult process(TaskContext taskContext) {
        LOGGER.info("开始执行定时任务：{}", taskContext.getTaskName());
        // Cost time is wall-clock milliseconds from parsing the params to the end of exec.
        long beginTime = System.currentTimeMillis();
        JSONObject jobParams;
        // A missing or empty parameter string gives an empty object. A non-empty string that is
        // not valid JSON throws here, outside the try, so it leaves process with no operation log.
        if (StringUtils.isNotEmpty(taskContext.getJobParams())) {
            jobParams = new JSONObject(taskContext.getJobParams());
        } else {
            jobParams = new JSONObject();
        }
        try {
            ProcessResult result = exec(jobParams);
            long endTime = System.currentTimeMillis();
            // A failure while writing the log after a successful exec is only logged, so the job
            // still returns exec's result.
            try {
                handleLog(taskContext, null, endTime - beginTime);
            } catch (Exception logError) {
                LOGGER.error("操作日志记录失败", logError);
            }
            return result;
        } catch (Throwable e) {
            // For LogicException, only its getStack text is logged, not the Java stack trace.
            if (e instanceof LogicException ex) {
                LOGGER.error("定时业务执行失败：{}",ex.getStack());
            } else {
                LOGGER.error("定时业务执行失败", e);
            }
            long endTime = System.currentTimeMillis();
            // This call is not guarded, so an exception while logging escapes process; the finally
            // block still logs completion.
            handleLog(taskContext, e, endTime - beginTime);
            return new ProcessResult(false, "定时业务执行失败:" + e.getMessage());
        } finally {
            LOGGER.info("定时任务：{}执行完成", taskContext.getTaskName());
        }
    }

    /**
     * Records the concrete subclass name, "process", the raw parameter string and the cost time.
     */
    protected void handleLog(TaskContext taskContext, final Throwable e, long costTime) {
        logResolveService.resolveLog(
            this.getClass().getName(),
            "process",
            BusinessType.LOGIC.name(),
            "执行定时调度任务：" + taskContext.getTaskName(),
            OperatorType.SYSTEM.name(),
            taskContext.getJobParams(),
            costTime,
            e
        );
    }

    /**
     * jobParams is never null; it is an empty object when the job has no parameters.
     */
    public abstract ProcessResult exec(JSONObject jobParams);

}
