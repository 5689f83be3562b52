/*
 * Continuation for the suspending SessionHistoryFragment.loadSessionHistory call. It carries the
 * fragment, the last resumed result and a state label. On resume it hands itself back to
 * loadSessionHistory, which picks up from the state it recorded.
 */
package app.sessions.nav;

import bindings.StreamFragmentBinding;

import ru.telvolin.mivivia_tv.SessionHistoryFragment;

public final class SessionHistoryContinuation extends m9.c_2 {
   public StreamFragmentBinding session;
   public Object result;
   /**
    * The lower bits mark where loadSessionHistory resumes; invokeSuspend sets the top bit on each
    * resume.
    */
   public int label;
   public final SessionHistoryFragment fragment;

   public SessionHistoryContinuation(SessionHistoryFragment fragment, m9.c_2 completion) {
      super(completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flag the continuation as resumed before re-entering the suspend function.
      this.label |= Integer.MIN_VALUE;
      return SessionHistoryFragment.loadSessionHistory(this.fragment, this);
   }
}
