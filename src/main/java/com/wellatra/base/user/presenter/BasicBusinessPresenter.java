/*
 * Adds no behaviour beyond binding each new presenter instance to a fresh model in its
 * constructor.
 */
package com.wellatra.base.user.presenter;

import com.wellatra.base.user.contract.BasicBusinessContact;
import com.wellatra.base.user.model.BasicBusinessModel;

public class BasicBusinessPresenter extends BasicBusinessContact.Presenter {

    public BasicBusinessPresenter() {
        // model is inherited from the base presenter and is set once per presenter instance.
        model = new BasicBusinessModel();
    }


}
