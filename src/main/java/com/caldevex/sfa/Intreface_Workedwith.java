/*
 * Declares a single callback that receives a message status and a gif code.
 */
package com.caldevex.sfa;

public interface Intreface_Workedwith {

	public void submitclick(String msgStatus,String gifcode);
}
