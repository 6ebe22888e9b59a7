package org.belnotor.util;

/**
 * A simple synchronization monitor utility to handle process locking and releasing of objects
 * so that other processes can access the synchronized object.
 */
public class Monitor {
	
	// There must only be one monitor.
  private Monitor() {}
	
	// Some basic objects/monitors that all users need.
  protected final static Object syncOn = new Object();
  /**
   * A single static instance and lock object, shared by every caller.
   */
  protected final static Monitor theMonitor = new Monitor();
  private static boolean released = false;
  
  /**
   * Returns the shared monitor.
   * @return Monitor - The shared monitor.
   */
  public static Monitor getMonitor() {
    return theMonitor;
  }
  
  /**
   * Returns the object to be synchronized on in the synchronized methods.
   * @return Object - Object to synchronize on.
   */
  public Object getSyncOn() {
    return syncOn;
  }
	
  /**
   * Stops current process.
   */
	public void lock() {
		// Waits only if no release is pending, so a release made before lock is not lost. No loop:
		// a spurious wakeup or an interrupt also returns.
		synchronized (theMonitor) {
			try {
				if (!released) {
					theMonitor.wait();
				}
			} catch (final InterruptedException e) {
				// Do nothing.
			}
			// Cleared so the next lock waits again. All woken waiters clear it together.
			released = false;
		}
	}
	
  /**
   * Releases any process locks on the synchronized object.
   */
	public void release() {
		synchronized (theMonitor) {
			try {
				released = true;
				theMonitor.notifyAll();
			} catch (final Exception e) {
				// Do nothing.
			}
		}
	}
	
  /**
   * Makes the current thread wait on the given thread's monitor.
   * @param theThread - Thread to wait on.
   */
  public static void stopThread(final Thread theThread) {
    // Blocks the caller until something notifies on the thread object, such as restartThread or
    // the thread ending.
    synchronized(theThread) {
      try {
        theThread.wait();
      } catch(final InterruptedException e) {
        // Do nothing.
      }
    }
  }
  
  /**
   * Restarts a thread.
   * @param theThread - Thread to restart.
   * @param startNew - If thread dead restart it.
   */
  public static void restartThread(final Thread theThread, final boolean startNew) {
    synchronized(theThread) {
      // A terminated thread cannot be started again. The exception start throws is swallowed, so
      // only a thread not yet started actually starts.
      if ((startNew) && (!theThread.isAlive()) && (!theThread.isInterrupted())) {
        try {
          theThread.start();
        } catch (final Exception e) {
          // Do nothing.
        }
      } else if (theThread.isAlive()) {
        // Wakes one thread waiting on this thread object, such as a caller of stopThread.
        theThread.notify();
      }
    }
  }
	
}
