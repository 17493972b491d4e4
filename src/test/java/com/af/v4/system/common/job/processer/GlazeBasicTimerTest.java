/*
 * Tests drive GlazeBasicTimer.process through an anonymous subclass and check both the returned
 * result and the log text captured from standard error.
 */
package com.af.v4.system.common.job.processer;

import static org.junit.Assert.*;

import com.af.v4.system.common.core.exception.LogicException;
import com.af.v4.system.common.log.service.LogResolveService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.Test;

import tech.powerjob.worker.core.processor.ProcessResult;
import tech.powerjob.worker.core.processor.TaskContext;

public class GlazeBasicTimerTest {

    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    static {
        // Redirected once for the whole class with autoflush, so anything logged to standard error
        // lands in LOG at once and can be searched.
        System.setErr(new PrintStream(LOG, true));
    }

    /**
     * Clears LOG first so the assertions only see this run's output; a non-null failure makes exec
     * throw it instead of returning.
     */
    private ProcessResult run(String params, RuntimeException failure) {
        LOG.reset();
        TaskContext taskContext = new TaskContext();
        taskContext.setTaskName("demo");
        taskContext.setJobParams(params);
        return new GlazeBasicTimer(new LogResolveService()) {
            @Override
            public ProcessResult exec(JSONObject jobParams) {
                if (failure != null) {
                    throw failure;
                }
                return new ProcessResult(true, "keys" + jobParams.keySet());
            }
        }.process(taskContext);
    }

    @Test
    public void runsTaskAndWritesLog() {
        assertEquals("keys[a]", run("{\"a\":1}", null).getMsg());
        assertTrue(LOG.toString().contains("执行定时调度任务：demo"));
        // The params appear with escaped quotes because the log line embeds them as a JSON string
        // value.
        assertTrue(LOG.toString().contains("{\\\"a\\\":1}"));
        // Both null and empty params are expected to reach exec as an empty object.
        assertEquals("keys[]", run(null, null).getMsg());
        assertEquals("keys[]", run("", null).getMsg());
    }

    @Test
    public void failureGivesFailedResultAndLogsError() {
        ProcessResult result = run("{}", new LogicException("坏了", "stack-text"));
        assertFalse(result.isSuccess());
        // The expected message is the fixed prefix followed by the exception message.
        assertEquals("定时业务执行失败:坏了", result.getMsg());
        // The stack text carried by LogicException is expected in the log.
        assertTrue(LOG.toString().contains("stack-text"));
        assertTrue(LOG.toString().contains("\"error\":\"坏了\""));
    }

    @Test
    public void invalidParamsThrowWithoutLog() {
        // Params that are not JSON are expected to throw before any operation log line is written.
        assertThrows(RuntimeException.class, () -> run("not json", null));
        assertFalse(LOG.toString().contains("操作日志"));
    }
}
