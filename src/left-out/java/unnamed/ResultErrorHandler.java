/*
 * Completes holder.task from either outcome: accept stores a result and apply stores a failure.
 */
package unnamed;

public final class ResultErrorHandler implements Consumer, MapFunction {
    public final TaskSource holder;

    public ResultErrorHandler(TaskSource holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Object obj) {
        this.holder.task.setResult(obj);
    }

    @Override
    public Object apply(Object obj) {
        TaskResult task = this.holder.task;
        Throwable th = (Throwable) obj;

        if (th instanceof Exception) {
            task.setException((Exception) th);
        } else {
            // A Throwable that is not an Exception, such as an Error, is wrapped in a
            // RuntimeException so that it can be passed to setException.
            task.setException(new RuntimeException(th));
        }

        return Signals.DONE;
    }
}
