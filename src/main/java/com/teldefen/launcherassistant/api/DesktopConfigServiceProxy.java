/*
 * Client side of the Binder link for DesktopConfigService, which the stub's asInterface creates
 * when the binder has no local implementation. Each method obtains two Parcels, writes the
 * interface token and its arguments, calls remote.transact with the matching ACTION_ code, and
 * reads the reply in the same order the stub's onTransact writes it. Both parcels are recycled in
 * a finally block, so they go back to the pool even when transact or readException throws.
 * doAction and launchIntent also copy the service's version of their in-out argument back into the
 * caller's object.
 */
package com.teldefen.launcherassistant.api;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

class DesktopConfigServiceProxy implements DesktopConfigService {
	/**
	 * Binder that every transact call targets; asBinder hands out this same object.
	 */
	private IBinder remote;

	DesktopConfigServiceProxy(IBinder delegate) {
		this.remote = delegate;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public void flush() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token must be written first, because the stub calls enforceInterface on it
			// before reading any argument.
			data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

			remote.transact(DesktopConfigService.ACTION_FLUSH, data, reply, 0);
			// Rethrows an exception reported by the remote side; on success it consumes the marker
			// the stub wrote with writeNoException.
			reply.readException();

		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public DoActionParam getAction(String key) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

			data.writeString(key);
			remote.transact(DesktopConfigService.ACTION_GET_ACTION, data, reply,
					0);
			reply.readException();

			DoActionParam result;
			// The stub writes 1 and then the parcelable, or 0 when its getAction returned null, so
			// a 0 here becomes null.
			if (reply.readInt() != 0) {
				result = DoActionParam.CREATOR.createFromParcel(reply);
			} else {
				result = null;
			}

			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public List<DoActionParam> getActions() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

			remote.transact(DesktopConfigService.ACTION_GET_ACTIONS, data,
					reply, 0);
			reply.readException();

			// Reads the list the stub wrote with writeTypedList, building each element with
			// DoActionParam.CREATOR.
			List<DoActionParam> result = reply
					.createTypedArrayList(DoActionParam.CREATOR);

			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean canPlace(int row, int col) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

			data.writeInt(row);
			data.writeInt(col);
			remote.transact(DesktopConfigService.ACTION_CANPLACE, data, reply,
					0);
			reply.readException();

			// The stub sends 1 when the cell is free and 0 otherwise; any nonzero value counts as
			// true.
			boolean canplace = reply.readInt() != 0;

			return canplace;
		} finally {
			reply.recycle();
			data.recycle();
		}

	}

	@Override
	public void setIntValue(String name, int value) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

			data.writeString(name);
			data.writeInt(value);
			remote.transact(DesktopConfigService.ACTION_SETINTVALUE, data,
					reply, 0);
			reply.readException();

		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setStringValue(String name, String value) {
		// The interface method declares no RemoteException, so the outer try catches every
		// throwable, including one from transact or readException, and sneakyThrow passes it on
		// unchanged and unwrapped.
		try {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

				data.writeString(name);
				data.writeString(value);
				remote.transact(DesktopConfigService.ACTION_SETSTRINGVALUE,
						data, reply, 0);
				reply.readException();

			} finally {
				reply.recycle();
				data.recycle();
			}
		} catch (Throwable e) {
			// sneakyThrow never returns; the throw keyword only tells the compiler that control
			// ends here.
			throw sneakyThrow(e);
		}
	}

	@Override
	public void resetConfig() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

			remote.transact(DesktopConfigService.ACTION_RESETCONFIG, data,
					reply, 0);
			reply.readException();

		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void selectConfig(String name) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

			data.writeString(name);
			remote.transact(DesktopConfigService.ACTION_SELECTCONFIG, data,
					reply, 0);
			reply.readException();

		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void refresh() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

			remote.transact(DesktopConfigService.ACTION_REFRESH, data, reply, 0);
			reply.readException();

		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void removeAction(String key) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

			data.writeString(key);
			remote.transact(DesktopConfigService.ACTION_REMOVEACTION, data,
					reply, 0);
			reply.readException();

		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void save() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

			remote.transact(DesktopConfigService.ACTION_SAVE, data, reply, 0);
			reply.readException();

		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void moveItem(String key, int newRow, int newCol) {
		// Same pattern as setStringValue: the interface method declares no checked exception, so
		// failures are rethrown through sneakyThrow.
		try {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

				data.writeString(key);
				data.writeInt(newRow);
				data.writeInt(newCol);
				remote.transact(DesktopConfigService.ACTION_MOVE, data, reply, 0);
				reply.readException();

			} finally {
				reply.recycle();
				data.recycle();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public List<DoActionParam> getDefaultActions() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

			remote.transact(DesktopConfigService.ACTION_GETDEFAULTACTIONS,
					data, reply, 0);
			reply.readException();

			List<DoActionParam> result = reply
					.createTypedArrayList(DoActionParam.CREATOR);
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void updateValue(String key, String value) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

			data.writeString(key);
			data.writeString(value);
			remote.transact(DesktopConfigService.ACTION_UPDATE_VALUE, data,
					reply, 0);
			reply.readException();

		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean doAction(String key, DoActionParam param)
			throws RemoteException {
		// Declared outside the try so it can be returned after the finally block has recycled both
		// parcels.
		boolean result;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

			data.writeString(key);
			// A presence flag of 1 followed by the fields, or 0 for null, matching the stub, which
			// builds a param from data only when the flag is nonzero.
			if (param != null) {
				data.writeInt(1);
				// Flag 0 because this parcelable is an argument, not a return value.
				param.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(DesktopConfigService.ACTION_ON_ACTION, data, reply,
					0);
			reply.readException();

			// The reply holds the boolean first, then a presence flag and the possibly changed
			// param; for example, ints 1 and 1 followed by the fields give result true and
			// overwrite the caller's param.
			result = reply.readInt() != 0;
			// The stub sends flag 1 only when it received a non-null param, which happens only
			// when this side sent one, so param is non-null whenever this branch runs.
			if (reply.readInt() != 0) {
				param.readFromParcel(reply);
			}
		} finally {
			reply.recycle();
			data.recycle();
		}

		return result;
	}

	@Override
	public boolean launchIntent(String intentdesc, Intent intent)
			throws RemoteException {
		boolean result;

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DesktopConfigService.INTERFACE_NAME);

			data.writeString(intentdesc);
			if (intent != null) {
				data.writeInt(1);
				intent.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(DesktopConfigService.ACTION_LAUNCHINTENT, data,
					reply, 0);
			reply.readException();

			// Same layout as doAction: the boolean, then a flag and the Intent as the service left
			// it.
			result = reply.readInt() != 0;
			if (reply.readInt() != 0) {
				// Overwrites the caller's Intent in place with the version the service wrote back.
				intent.readFromParcel(reply);
			}
		} finally {
			reply.recycle();
			data.recycle();
		}

		return result;
	}

	/**
	 * Rethrows a checked exception unchanged from a method that does not
	 * declare it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// Because T is erased at run time, the cast checks nothing and the original throwable is
		// thrown as it is; the RuntimeException return type only lets callers write throw
		// sneakyThrow(e).
		throw (T) thrown;
	}

}
