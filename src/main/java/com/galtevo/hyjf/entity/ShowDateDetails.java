/*
 * Wraps one nested Result, which reflection-based mapping fills from a key named result. Result
 * holds amount, bizName, code, rollOverDate, repayTypeText, totalCost, term and rollOverId, all
 * read-only strings, so amounts and dates need parsing before use.
 */
package com.galtevo.hyjf.entity;

public class ShowDateDetails {
	private Result result;

	public Result getResult() {
		return result;
	}

	public static class Result {
		private String amount;
		private String bizName;
		private String code;
		private String rollOverDate;
		private String repayTypeText;
		private String totalCost;
		private String term;
		private String rollOverId;

		public String getAmount() {
			return amount;
		}

		public String getBizName() {
			return bizName;
		}

		public String getCode() {
			return code;
		}

		public String getRollOverDate() {
			return rollOverDate;
		}

		public String getRepayTypeText() {
			return repayTypeText;
		}

		public String getTotalCost() {
			return totalCost;
		}

		public String getTerm() {
			return term;
		}

		public String getRollOverId() {
			return rollOverId;
		}
	}
}
