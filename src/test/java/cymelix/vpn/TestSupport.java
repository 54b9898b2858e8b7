package cymelix.vpn;

import android.content.SharedPreferences;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.BackendServer;

/** Shared by the tests: the encoding, the app's prefs and waiting for work on other threads. */
public final class TestSupport {
	public static final String USER = "0a1b2c3d4e5f";

	public static String enc(String text) throws Exception {
		return AesCipher.toHex(new AesCipher().encrypt(text));
	}

	public static String dec(String hex) throws Exception {
		return new String(new AesCipher().decrypt(hex)).trim();
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0);
	}

	/** Points the app at the backend stand-in, as this user. */
	public static void seed(BackendServer backend, String userId) throws Exception {
		prefs().edit().putString("serverlist", enc(backend.address())).putString("UserName", enc(userId)).commit();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.shadowMainLooper().idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
