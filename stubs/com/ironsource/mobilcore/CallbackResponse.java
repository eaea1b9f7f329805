// Stand-in for the MobileCore ad SDK, which is not served: the callback an offer wall answers.
package com.ironsource.mobilcore;

public interface CallbackResponse {
	enum TYPE {
		CLOSED
	}

	void onConfirmation(TYPE type);
}
