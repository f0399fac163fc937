package com.ibm.task.clientmodel.converter;

/**
 * The {@link TaskInstanceDurationConverter} takes a duration String of a task instance, such as
 * its duration until due or until it expires, and returns it for display as the template's
 * converter does, with the task instance's texts for DURATION_ZERO and DURATION_INFINITE.
 */
public class TaskInstanceDurationConverter extends TaskTemplateDurationConverter {

	public TaskInstanceDurationConverter() {
		// Only the label keys for zero and infinite durations differ. Everything else is inherited
		// from the template converter.
		super("TASK.INSTANCE.DURATION.ZERO", "TASK.INSTANCE.DURATION.INFINITE");
	}
}
