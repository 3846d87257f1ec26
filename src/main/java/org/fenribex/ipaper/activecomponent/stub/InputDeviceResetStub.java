/*
 * On finish, clears the buffer of the input device that sent the pen event which started this
 * stub.
 */
package org.fenribex.ipaper.activecomponent.stub;

public class InputDeviceResetStub extends SingleEventStub {

	private static final String ADVICE = "Resets the input device's buffer"; 

	public String getUserAdvice() {
		return ADVICE;
	}

    /**
     * Resets the input device's buffer.
     */
    public void finish() {
        getInputDevice().reset();
    }
    
}
