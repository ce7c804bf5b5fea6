package com.teldefen.launcherassistant.api;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface DesktopConfigService extends IInterface {

	/**
	 * Transaction codes shared with the proxy. Each must stay unique and identical on both sides.
	 * Values 1 to 16 start at FIRST_CALL_TRANSACTION (1), so they stay clear of Binder's reserved
	 * codes. Renumbering breaks calls between builds that disagree.
	 */
	static final int ACTION_GET_ACTION = 1;
	static final int ACTION_ON_ACTION = 2;
	static final int ACTION_LAUNCHINTENT = 3;
	static final int ACTION_REMOVEACTION = 4;
	static final int ACTION_SELECTCONFIG = 5;
	static final int ACTION_REFRESH = 6;
	static final int ACTION_SAVE = 7;
	static final int ACTION_SETINTVALUE = 8;
	static final int ACTION_RESETCONFIG = 9;
	static final int ACTION_MOVE = 10;
	static final int ACTION_SETSTRINGVALUE = 11;
	static final int ACTION_FLUSH = 12;
	static final int ACTION_UPDATE_VALUE = 13;
	static final int ACTION_GET_ACTIONS = 14;
	static final int ACTION_GETDEFAULTACTIONS = 15;
	static final int ACTION_CANPLACE = 16;

	/**
	 * Descriptor sent as the first token of every call and checked by enforceInterface. It differs
	 * from this interface's Java name, but both sides only need to use the same string.
	 */
	static final String INTERFACE_NAME = "com.teldefen.launcherassistant.api.IDesktopConfigService";

	/**
	 * Refresh desktop
	 * 
	 * @throws RemoteException
	 */
	public abstract void refresh() throws RemoteException;

	/**
	 * Remove action from desktop
	 * 
	 * @param key
	 *            Action key
	 * @throws RemoteException
	 */
	public abstract void removeAction(String key) throws RemoteException;

	/**
	 * Select configuration
	 * 
	 * @param name
	 *            The configuration name to select
	 * @throws RemoteException
	 */
	public abstract void selectConfig(String name) throws RemoteException;

	/**
	 * Do some action
	 * 
	 * @param action
	 *            Action key
	 * @param param
	 *            DoActionParam, can be modified
	 * @return Result of the function
	 * @throws RemoteException
	 */
	public abstract boolean doAction(String action, DoActionParam param)
			throws RemoteException;

	/**
	 * Save configuration
	 * 
	 * @throws RemoteException
	 */
	public abstract void save() throws RemoteException;

	/**
	 * Launch an Intent
	 * 
	 * @param intentdesc
	 *            Intent descrption
	 * @param intent
	 *            Intent to launch, can be modified
	 * @return true if successful
	 * @throws RemoteException
	 */
	public abstract boolean launchIntent(String intentdesc, Intent intent)
			throws RemoteException;

	/**
	 * Get action
	 * 
	 * @param key
	 *            Action key
	 * @return The action, or null
	 * @throws RemoteException
	 */
	public abstract DoActionParam getAction(String key) throws RemoteException;

	/**
	 * To check whether a row and column is free
	 * 
	 * @param row
	 *            Row to check
	 * @param col
	 *            Column to check
	 * @return true if free
	 * @throws RemoteException
	 */
	public abstract boolean canPlace(int row, int col) throws RemoteException;

	/**
	 * To move an item on desktop
	 * 
	 * @param key
	 *            Key of item to move
	 * @param newRow
	 *            New row after moving
	 * @param newCol
	 *            New column after moving
	 */
	public abstract void moveItem(String key, int newRow, int newCol);

	/**
	 * To set integer value
	 * 
	 * @param name
	 *            Name of value
	 * @param value
	 *            Integer value
	 */
	public abstract void setIntValue(String name, int value)
			throws RemoteException;

	/**
	 * To get default actions
	 * 
	 * @return List of default actions
	 * @throws RemoteException
	 */
	public abstract List<DoActionParam> getDefaultActions()
			throws RemoteException;

	/**
	 * Reset configuration
	 * 
	 * @throws RemoteException
	 */
	public abstract void resetConfig() throws RemoteException;

	/**
	 * To set a string value
	 * 
	 * @param name
	 *            Name of value
	 * @param value
	 *            String value
	 */
	public abstract void setStringValue(String name, String value);

	/**
	 * Flush configuration
	 * 
	 * @throws RemoteException
	 */
	public abstract void flush() throws RemoteException; 

	/**
	 * Update configuration value
	 * 
	 * @param name
	 *            Name of value
	 * @param value
	 *            New value in string
	 * @throws RemoteException
	 */
	public abstract void updateValue(String name, String value)
			throws RemoteException;

	/**
	 * Get all actions on desktop
	 * 
	 * @return List of actions
	 * @throws RemoteException
	 */
	public abstract List<DoActionParam> getActions() throws RemoteException;

	/**
	 * Server side: a subclass implements the service methods, and onTransact unpacks each incoming
	 * call into them.
	 */
	public static abstract class DesktopConfigServiceStub extends Binder
			implements DesktopConfigService {

		/**
		 * A null binder yields null. When the binder lives in this process and exposes a matching
		 * local interface, that object is returned directly and calls skip parcelling. Otherwise
		 * every call goes through a proxy.
		 */
		public static DesktopConfigService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(INTERFACE_NAME);
			if (((iin != null) && (iin instanceof DesktopConfigService))) {
				return ((DesktopConfigService) iin);
			}
			return new DesktopConfigServiceProxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query, which carries no interface token to
			// enforce.
			case INTERFACE_TRANSACTION: {
				reply.writeString(INTERFACE_NAME);
				return true;
			}
			case ACTION_GET_ACTION: {

				data.enforceInterface(INTERFACE_NAME);

				String key = data.readString();
				DoActionParam result = this.getAction(key);
				// The no-exception header has to precede any result so the proxy's readException
				// consumes it first.
				reply.writeNoException();
				// Same presence flag the proxy reads: 1 plus data, or 0 for null.
				if ((result != null)) {
					reply.writeInt(1);
					result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}

			case ACTION_ON_ACTION: {

				data.enforceInterface(INTERFACE_NAME);
				String key = data.readString();
				DoActionParam param;
				if (data.readInt() != 0) {
					param = DoActionParam.CREATOR.createFromParcel(data);
				} else {
					param = null;
				}
				// The callee may modify param. It is written back after the result so the proxy
				// can copy the changes into the caller's object.
				boolean _result = this.doAction(key, param);
				reply.writeNoException();
				reply.writeInt(((_result) ? (1) : (0)));
				// Flag 0 when the caller passed null, which tells the proxy not to read anything
				// back.
				if (param != null) {
					reply.writeInt(1);
					param.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}

			case

			ACTION_LAUNCHINTENT: {
				data.enforceInterface(INTERFACE_NAME);

				String intentdesc = data.readString();
				Intent intent;
				if (data.readInt() != 0) {
					intent = Intent.CREATOR.createFromParcel(data);
				} else {
					intent = null;
				}
				// The intent may be modified by the callee and is returned the same way as
				// doAction's param, flag first.
				boolean _result = this.launchIntent(intentdesc, intent);
				reply.writeNoException();
				reply.writeInt(((_result) ? (1) : (0)));
				if (intent != null) {
					reply.writeInt(1);
					intent.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}

			case ACTION_REMOVEACTION: {

				data.enforceInterface(INTERFACE_NAME);

				String key = data.readString();
				removeAction(key);
				reply.writeNoException();

				return true;
			}

			case ACTION_SELECTCONFIG: {

				data.enforceInterface(INTERFACE_NAME);

				String name = data.readString();
				selectConfig(name);
				reply.writeNoException();

				return true;
			}

			case ACTION_REFRESH: {

				data.enforceInterface(INTERFACE_NAME);

				refresh();
				reply.writeNoException();

				return true;
			}

			case ACTION_SAVE: {

				data.enforceInterface(INTERFACE_NAME);

				save();
				reply.writeNoException();

				return true;
			}
			case ACTION_CANPLACE: {

				data.enforceInterface(INTERFACE_NAME);

				int row = data.readInt();
				int col = data.readInt();
				boolean canplace = canPlace(row, col);
				reply.writeNoException();

				// Sent after the no-exception header; the proxy treats any nonzero value as free.
				reply.writeInt(canplace ? 1 : 0);
				return true;
			}
			case ACTION_SETINTVALUE: {

				data.enforceInterface(INTERFACE_NAME);

				String name = data.readString();
				int value = data.readInt();
				setIntValue(name, value);
				reply.writeNoException();
				return true;
			}
			case ACTION_RESETCONFIG: {
				data.enforceInterface(INTERFACE_NAME);
				resetConfig();
				reply.writeNoException();
				return true;
			}
			case ACTION_MOVE: {

				data.enforceInterface(INTERFACE_NAME);

				String name = data.readString();
				int newRow = data.readInt();
				int newCol = data.readInt();
				moveItem(name, newRow, newCol);
				reply.writeNoException();
				return true;
			}
			case ACTION_SETSTRINGVALUE: {
				data.enforceInterface(INTERFACE_NAME);

				String name = data.readString();
				String value = data.readString();
				setStringValue(name, value);
				reply.writeNoException();
				return true;
			}
			case ACTION_FLUSH: {
				data.enforceInterface(INTERFACE_NAME);

				flush();
				reply.writeNoException();
				return true;
			}
			case ACTION_UPDATE_VALUE: {

				data.enforceInterface(INTERFACE_NAME);

				String name = data.readString();
				String value = data.readString();
				updateValue(name, value);
				reply.writeNoException();

				return true;
			}
			case ACTION_GET_ACTIONS: {

				data.enforceInterface(INTERFACE_NAME);

				List<DoActionParam> result = getActions();
				reply.writeNoException();
				// A null list is written as length -1, which the proxy reads back as null rather
				// than empty.
				reply.writeTypedList(result);
				return true;
			}
			case ACTION_GETDEFAULTACTIONS: {

				data.enforceInterface(INTERFACE_NAME);

				List<DoActionParam> result = getDefaultActions();
				reply.writeNoException();
				reply.writeTypedList(result);
				return true;
			}
			}
			// Codes not listed above fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

	}
}
