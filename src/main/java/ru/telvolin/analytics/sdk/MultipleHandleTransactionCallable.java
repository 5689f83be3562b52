/*
 * Applies ErrorEventDao's update adapter to a batch of items inside one database transaction and
 * returns Unit.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class MultipleHandleTransactionCallable implements Callable {
   public final ErrorEventDao owner;
   public final List items;

    public MultipleHandleTransactionCallable(ErrorEventDao owner, ArrayList items) {
      this.owner = owner;
      this.items = items;
   }

   @Override
   public final Object call() throws Exception {
      this.owner.database.beginTransaction();

      Unit result;
      try {
         this.owner.updateAdapter.handleMultiple(this.items);
         // Reached only if handleMultiple returns normally; without this mark, endTransaction
         // rolls the whole batch back.
         this.owner.database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         // Placed in finally so the transaction is ended even when an update throws, and that
         // exception then propagates to the caller.
         this.owner.database.endTransaction();
      }

      return result;
   }
}
