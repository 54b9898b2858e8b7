package cymelix.vpn.billing;

/**
 * Result of an in-app billing operation: a response code and a message.
 * Response code 0 means success; anything else is a failure.
 */
public final class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		// Used in logs and error text, for example "IabResult: Setup failed (response: 3)".
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
