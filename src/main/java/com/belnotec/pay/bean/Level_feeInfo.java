/*
 * Adds the upgrade price and deposit, both kept as text, to the inherited id and name, so they
 * must be parsed before arithmetic.
 */
package com.belnotec.pay.bean;

/**
 * A row of levelFee/lists with the price of upgrading to it. id and name come from LevelFee.
 */
public class Level_feeInfo extends LevelFee {
	private String fee_upgrade;
	private String deposit;

	public String getFee_upgrade() {
		return fee_upgrade;
	}

	public String getDeposit() {
		return deposit;
	}
}
