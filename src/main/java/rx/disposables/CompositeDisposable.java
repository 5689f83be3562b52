/*
 * Groups Disposable items so they can be released together, using one of two storage modes chosen
 * by kind: 0 keeps them in an OpenHashSet and any other value keeps them in a LinkedList. Every
 * mutation checks the volatile disposed flag, then checks it again inside synchronized(this). Both
 * dispose and clear detach the storage under the lock and release the items outside it. Once the
 * container is disposed, add refuses new items and disposes them; clear releases the current items
 * but leaves the container usable.
 */
package rx.disposables;

import app.schedulers.PaymentSettingsEvent;

import checks.Preconditions;

import helpers.ApiHelpers;

import errors.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import util.ExceptionUtil;
import util.OpenHashSet;

public final class CompositeDisposable implements Disposable {
	public volatile boolean disposed;
	public final int kind;
	public Object resources;

	public CompositeDisposable(int i) {
		this.kind = i;
	}

	/**
	 * Tries every item before throwing. Each failure is reported, then a single failure is
	 * rethrown through ExceptionUtil.wrap and several are rethrown as a CompositeException. Null
	 * slots in the key array fail the instanceof test and are skipped.
	 */
	public static void disposeAll(OpenHashSet set) {
		Disposable disposable;
		if (set == null) {
			return;
		}
		ArrayList arrayList = null;
		for (Object obj : set.keys) {
			if (obj instanceof Disposable) {
				disposable = (Disposable) obj;
				try {
					disposable.dispose();
				} catch (Throwable th) {
					ApiHelpers.reportError(th);
					if (arrayList == null) {
						arrayList = new ArrayList();
					}
					arrayList.add(th);
				}
			}
		}
		if (arrayList != null) {
			if (arrayList.size() == 1) {
				throw ExceptionUtil.wrap((Throwable) arrayList.get(0));
			}
			throw new CompositeException(arrayList);
		}
	}

	public final boolean add(Disposable disposable) {
		switch (this.kind) {
			case 0:
				Preconditions.requireNonNull(disposable, "disposable is null");
				if (!this.disposed) {
					synchronized (this) {
						if (!this.disposed) {
							OpenHashSet set = (OpenHashSet) this.resources;
							if (set == null) {
								set = new OpenHashSet();
								// initial capacity rounded up to a power of two
								int i = 1 << 32 - Integer.numberOfLeadingZeros(15);
								set.mask = i - 1;
								set.maxSize = (int) (i * 0.75f);
								set.keys = new Object[i];
								this.resources = set;
							}
							set.add(disposable);
							return true;
						}
					}
				}
				// An item offered after disposal is disposed at once and false is returned.
				disposable.dispose();
				return false;
		}
		if (!this.disposed) {
			synchronized (this) {
				if (!this.disposed) {
					LinkedList linkedList = (LinkedList) this.resources;
					if (linkedList == null) {
						linkedList = new LinkedList();
						this.resources = linkedList;
					}
					linkedList.add(disposable);
					return true;
				}
			}
		}
		disposable.dispose();
		return false;
	}

	public void clear() {
		if (this.disposed) {
			return;
		}
		Object obj;
		synchronized (this) {
			if (this.disposed) {
				return;
			}
			obj = this.resources;
			this.resources = null;
		}
		// The list kind reuses dispose by moving the detached list into a throwaway container of
		// the same kind.
		if (this.kind == 0) {
			disposeAll((OpenHashSet) obj);
		} else if (obj != null) {
			CompositeDisposable list = new CompositeDisposable(this.kind);
			list.resources = obj;
			list.dispose();
		}
	}

	public final boolean unregister(Disposable obj) {
		boolean found = false;

		switch (this.kind) {
			case 0:
				if (!this.disposed) {
					synchronized (this) {
						if (!this.disposed) {
							OpenHashSet set = (OpenHashSet) this.resources;
							if (set != null) {
								Object[] keys = set.keys;
								int mask = set.mask;
								// The hash is mixed by multiplication and by folding the high 16
								// bits into the low ones, then masked to a slot index.
								int hash = obj.hashCode() * -1640531527;
								int index = (hash ^ hash >>> 16) & mask;
								Object o = keys[index];
								if (o != null) {
									if (o.equals(obj)) {
										set.removeEntry(index, mask, keys);
										found = true;
									} else {
										// linear probing until an empty slot ends the search
										while (true) {
											// Probing wraps around through the mask, so with mask
											// 15 a search at index 15 continues at 0.
											index = (index + 1) & mask;
											o = keys[index];
											if (o == null) {
												break;
											}
											if (o.equals(obj)) {
												set.removeEntry(index, mask, keys);
												found = true;
												break;
											}
										}
									}
								}
							}
						}
					}
				}
				return found;
		}

		if (!this.disposed) {
			synchronized (this) {
				if (!this.disposed) {
					LinkedList linkedList = (LinkedList) this.resources;
					if (linkedList != null) {
						// LinkedList.remove matches by equals and removes only the first
						// occurrence.
						if (linkedList.remove(obj)) {
							return true;
						}
					}
				}
			}
		}

		return found;
	}

	@Override
	public final void dispose() {
		Object obj;
		List list;
		ArrayList arrayList;
		switch (this.kind) {
			case 0:
				if (!this.disposed) {
					synchronized (this) {
						if (this.disposed) {
							break;
						}
						// The flag is set and the storage is detached under the lock, so only one
						// caller releases the items.
						this.disposed = true;
						obj = (OpenHashSet) this.resources;
						this.resources = null;
					}
					disposeAll((OpenHashSet) obj);
				}
				return;
			default:
				if (!this.disposed) {
					synchronized (this) {
						if (this.disposed) {
							break;
						}
						this.disposed = true;
						list = (LinkedList) this.resources;
						arrayList = null;
						this.resources = null;
					}
					if (list != null) {
						for (Object obj2 : list) {
							try {
								((Disposable) obj2).dispose();
							} catch (Throwable th) {
								ApiHelpers.reportError(th);
								if (arrayList == null) {
									arrayList = new ArrayList();
								}
								arrayList.add(th);
							}
						}
						if (arrayList != null) {
							if (arrayList.size() == 1) {
								throw ExceptionUtil.wrap((Throwable) arrayList.get(0));
							}
							throw new CompositeException(arrayList);
						}
					}
				}
				return;
		}
	}

	public final boolean remove(Disposable disposable) {
		switch (this.kind) {
			case 0:
				if (unregister(disposable)) {
					disposable.dispose();
					return true;
				}
				return false;
		}
		// For list kinds the item is disposed through a PaymentSettingsEvent cast, so it must be
		// of that type.
		if (unregister(disposable)) {
			((PaymentSettingsEvent) disposable).dispose();
			return true;
		}
		return false;
	}
}
