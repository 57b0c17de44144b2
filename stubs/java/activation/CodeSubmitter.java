package activation;

/**
 * Stand-in for the activation (licence) server, which can't be had here: it refuses every code.
 */
public final class CodeSubmitter {
	public interface Callback {
		void onResult(String code, boolean accepted);
	}

	public void submit(String code, Callback callback) {
		callback.onResult(code, false);
	}
}
