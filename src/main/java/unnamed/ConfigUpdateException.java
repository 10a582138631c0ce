/*
 * Exception for failures while applying a config update, with constructors for a message, a cause,
 * or both.
 */
package unnamed;

public class ConfigUpdateException extends ConfigException {
	public ConfigUpdateException(String message) {
		super(message);
	}

	public ConfigUpdateException(String message, Exception reason) {
		super(message, reason);
	}

	public ConfigUpdateException(String message, int code) {
		super(message);
	}

	/**
	 * Uses a fixed parse-failure message when only the cause is known.
	 */
	public ConfigUpdateException(Throwable reason) {
		super("Unable to parse config update message.", reason);
	}
}
