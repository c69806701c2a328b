/* Stand-in for the market licensing library's callback interface (see stubs/README.md). No licence
 * server is reached: nothing in this project calls the callback, and MonstieWars.DoLicenseCheck
 * stays as it is. */
package com.android.vending.licensing;

public interface LicenseCheckerCallback {
	enum ApplicationErrorCode {
	}

	void allow();

	void dontAllow();

	void applicationError(ApplicationErrorCode errorCode);
}
