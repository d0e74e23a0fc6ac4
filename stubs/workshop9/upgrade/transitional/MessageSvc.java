/*
 * Stand-in for the IDE host's message service: debug lines go to standard output, exceptions to
 * standard error.
 */
package workshop9.upgrade.transitional;

public class MessageSvc {
	private static final MessageSvc INSTANCE = new MessageSvc();

	private MessageSvc() {}

	public static MessageSvc get() {
		return INSTANCE;
	}

	public void debugLog(String message) {
		System.out.println(message);
	}

	public void logException(Throwable e) {
		e.printStackTrace();
	}
}
