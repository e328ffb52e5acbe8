/*
 * Pairs a loan ID with a rollover ID; both are primitive ints, so an unset ID reads as 0.
 */
package com.galtevo.hyjf.entity;

public class ConfirmShowDateParams {
	
    /**借款ID**/
	private int loanId;
	
    /**续期ID**/
	private int rollOverId;

	/**借款ID**/
	public int getLoanId() {
		return loanId;
	}

	/**借款ID**/
	public void setLoanId(int loanId) {
		this.loanId = loanId;
	}

	/**续期ID**/
	public int getRollOverId() {
		return rollOverId;
	}

	/**续期ID**/
	public void setRollOverId(int rollOverId) {
		this.rollOverId = rollOverId;
	}
	
}
