/*
 * Inserts one PreferenceEntity through the DAO's insert adapter inside a transaction.
 * PreferenceDao.savePreference runs it through Room's coroutine runner.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PreferenceInsertCallable implements Callable<Unit> {

    public final PreferenceDao dao;
    public final PreferenceEntity entity;

    public PreferenceInsertCallable(PreferenceDao preferenceDao, PreferenceEntity preferenceEntity) {
        this.dao = preferenceDao;
        this.entity = preferenceEntity;
    }

    @Override
    public final Unit call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            this.dao.insertAdapter.insert(entity);
            // If insert throws, this line is skipped, and endTransaction in finally rolls the
            // insert back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
