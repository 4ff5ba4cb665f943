/*
 * Each queryBalance call posts to user/balance and returns at once with the same LiveData. That
 * LiveData gets a new BalanceEntity only when the answer's error code is 0. getBalanceLiveData
 * returns the same object, so observers can subscribe before or after asking. Failed answers post
 * nothing, and observers keep the last value.
 */
package com.ys.module.mine.service;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zm.common.Kue;

import configs.HttpKt;
import configs.HttpResponsesKt;
import data.BalanceEntity;
import kotlin.Unit;
import service.IQueryBalanceService;

/**
 * The paid balance (user/balance -> credit), found by type through ARouter. Each query posts the
 * answer to balanceLiveData.
 */
@Route(path = "/service/queryBalance")
public class QueryBalanceServiceImpl implements IQueryBalanceService {

    private final MutableLiveData<BalanceEntity> balanceLiveData = new MutableLiveData<>();

    @Override
    public void init(Context context) {
    }

    @Override
    public MutableLiveData<BalanceEntity> getBalanceLiveData() {
        return balanceLiveData;
    }

    @Override
    public MutableLiveData<BalanceEntity> queryBalance() {
        // No catch handler is set, so a failed request posts nothing.
        HttpKt.getHttp(Kue.Companion.getKue()).post(request -> {
            request.setUrl("user/balance");
            request.then(response -> {
                if (HttpResponsesKt.errorCodeOf(response) == 0) {
                    balanceLiveData.postValue(HttpResponsesKt.get(response, BalanceEntity.class));
                }
                // The request callbacks are Kotlin functions returning Unit, so from Java they
                // return Unit.INSTANCE.
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        // Returned before the answer arrives; it holds the last posted value, or null before the
        // first one.
        return balanceLiveData;
    }
}
