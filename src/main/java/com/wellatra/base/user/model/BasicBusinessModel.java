/*
 * A concrete model with no members, so the matching presenter has something to instantiate.
 */
package com.wellatra.base.user.model;

import com.wellatra.base.user.contract.BasicBusinessContact;

public class BasicBusinessModel extends BasicBusinessContact.Model {

}
