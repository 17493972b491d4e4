/*
 * Example subclass of GlazeBasicTimer whose task reports the keys of its parsed job params, plus a
 * main method that wires it in a Spring context and prints the result of process.
 */
package com.af.v4.system.common.job.example;

import com.af.v4.system.common.job.processer.GlazeBasicTimer;
import com.af.v4.system.common.log.service.LogResolveService;

import org.json.JSONObject;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.stereotype.Component;

import tech.powerjob.worker.core.processor.ProcessResult;
import tech.powerjob.worker.core.processor.TaskContext;

// Stands in for the PowerJob worker: runs this timer with the first argument as job params.
@Component
public class ExampleTimer extends GlazeBasicTimer {

    public ExampleTimer(LogResolveService logResolveService) {
        super(logResolveService);
    }

    @Override
    public ProcessResult exec(JSONObject jobParams) {
        // For params {"a":1} the message is keys[a].
        return new ProcessResult(true, "keys" + jobParams.keySet());
    }

    public static void main(String[] args) {
        // LogResolveService is registered so Spring can inject it through the constructor.
        var context = new AnnotationConfigApplicationContext(LogResolveService.class, ExampleTimer.class);
        TaskContext taskContext = new TaskContext();
        taskContext.setTaskName("example");
        // With no argument the job params stay null.
        taskContext.setJobParams(args.length > 0 ? args[0] : null);
        System.out.println(context.getBean(ExampleTimer.class).process(taskContext));
    }
}
