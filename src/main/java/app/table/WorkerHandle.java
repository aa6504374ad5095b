package app.table;

/**
 * Handle for a worker thread.
 * Use to monitor or stop the thread.
 */
public interface WorkerHandle {
  /**
   * @return The Thread for this Worker.
   */
  public Thread getThread();
  /**
   * Stop this Worker.
   */
  public void stop();
  /**
   * @return true, if this Worker was stopped.
   */
  public boolean isStopped();
  /**
   * @return The error of this Worker or <code>null</code>.
   */
  public Throwable getError();
  /**
   * @return The Context this Worker belongs to.
   */
  public b.app.Context getContext();
}
