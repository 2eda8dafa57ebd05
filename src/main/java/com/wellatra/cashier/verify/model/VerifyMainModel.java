/*
 * Adds no members to VerifyMainContract.Model, so it behaves exactly like that base class.
 */
package com.wellatra.cashier.verify.model;

import com.wellatra.cashier.verify.contract.VerifyMainContract;

public class VerifyMainModel extends VerifyMainContract.Model {
}
