/*
 * Activity that acts as the view for TestPresenter and, once created, asks it to load data.
 */
package com.wellatra.base.example.mvp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.wellatra.base.example.mvp.contract.TestContract$Presenter;
import com.wellatra.base.example.mvp.contract.TestContract$View;
import com.wellatra.base.example.mvp.presenter.TestPresenter;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.mvp.PresenterInject;

/**
 * The annotation names TestPresenter; the presenter field used below is not declared here.
 */
@PresenterInject(TestPresenter.class)
public class TestActivity extends MvpBaseActivity<TestContract$Presenter> implements TestContract$View {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attachView comes before loadData because loadData reports its messages and results
        // through the attached view.
        presenter.attachView(this);
        // These arguments pass all three of the presenter's checks: two non-empty strings and a
        // positive number.
        presenter.loadData("test","p2",1);
    }

}
