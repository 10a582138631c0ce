/*
 * Runs one of two actions on a TaskController. Kind 0 processes the controller's current item. Any
 * other kind sets its state to 4 and then refreshes it, so the refresh sees the new state.
 */
package unnamed;

public final class TaskRunnable3 implements Runnable {
	public final int kind;
	public final TaskController target;

	@Override
	public void run() {
		switch (this.kind) {
         case 0:
            TaskController controller = this.target;
            controller.process(controller.current);
            break;
         default:
            this.target.state = 4;
            this.target.refresh();
      }

   }

   public TaskRunnable3(TaskController target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
