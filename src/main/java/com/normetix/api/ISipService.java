/*
 * Marshals calls across processes for a service interface whose operations cover call control,
 * registration and audio settings. Callers get an ISipService from Stub.asInterface, which returns
 * the service object itself when it lives in the same process, or otherwise wraps the remote
 * IBinder in a Proxy. Each Proxy method writes the interface token and its arguments into a pooled
 * Parcel, sends it with a blocking transact under a fixed code, rethrows any remote exception and
 * reads the result. On the service side, Stub.onTransact checks the token, reads the arguments
 * back in the same order, calls the abstract method the service implements, and writes a
 * no-exception marker followed by any result. The write order in each Proxy method and the read
 * order in its onTransact case must stay in step.
 */
package com.normetix.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Contract shared by client and service; every method declares RemoteException because a call made
 * through the Proxy can fail in the Binder transport, not only in the service.
 */
public interface ISipService extends IInterface {
    /**
     * Service-side base class: a concrete service subclasses Stub, implements the abstract
     * methods, and hands the Stub out as its binder, while incoming transactions are unpacked by
     * onTransact below.
     */
    public abstract class Stub extends Binder implements ISipService {
        /**
         * Codes that identify each method on the wire. The 36 constants take each value from 1 to
         * 36 exactly once, and the Proxy and onTransact use the same names, so both processes must
         * be built with identical values or a call lands on the wrong method.
         */
        static final int TRANSACTION_answer = 12;
        static final int TRANSACTION_askThreadedRestart = 5;
        static final int TRANSACTION_changeCapDev = 29;
        static final int TRANSACTION_confAdjustRxLevel = 22;
        static final int TRANSACTION_confAdjustTxLevel = 21;
        static final int TRANSACTION_confGetRxTxLevel = 23;
        static final int TRANSACTION_exsitPocCall = 35;
        static final int TRANSACTION_forceHangup = 28;
        static final int TRANSACTION_forceStopService = 4;
        static final int TRANSACTION_getAreaResouces = 31;
        static final int TRANSACTION_getCallInfo = 18;
        static final int TRANSACTION_getCalls = 19;
        static final int TRANSACTION_getVersion = 1;
        static final int TRANSACTION_hangup = 14;
        static final int TRANSACTION_hold = 16;
        static final int TRANSACTION_ignoreNextOutgoingCallFor = 7;
        static final int TRANSACTION_isExsitPocCall = 36;
        static final int TRANSACTION_makeCall = 8;
        static final int TRANSACTION_makeCallWithOptions = 10;
        static final int TRANSACTION_makeNewCall = 9;
        static final int TRANSACTION_makeNewCallWithOptions = 11;
        static final int TRANSACTION_pauseResumeAudio = 32;
        static final int TRANSACTION_pocCallDc = 33;
        static final int TRANSACTION_refreshReg = 34;
        static final int TRANSACTION_reinvite = 17;
        static final int TRANSACTION_scsLogin = 30;
        static final int TRANSACTION_setEchoCancellation = 24;
        static final int TRANSACTION_showCallInfosDialog = 20;
        static final int TRANSACTION_sipAnswer = 13;
        static final int TRANSACTION_sipHangup = 15;
        static final int TRANSACTION_sipStart = 2;
        static final int TRANSACTION_sipStop = 3;
        static final int TRANSACTION_startLoopbackTest = 25;
        static final int TRANSACTION_stopLoopbackTest = 26;
        static final int TRANSACTION_switchToAutoAnswer = 6;
        static final int TRANSACTION_updateCallOptions = 27;
        /**
         * Token that every Proxy method writes first and every onTransact case checks; several
         * methods spell it as a literal with the same text, so a change has to be made in all of
         * those places together.
         */
        private static final String DESCRIPTOR = "com.normetix.api.ISipService";

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface find it, so
            // asInterface returns the Stub directly for same-process callers instead of wrapping
            // it in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so the object passed to other processes is this
            // instance.
            return this;
        }
        
        private static class Proxy implements ISipService {
            /**
             * Remote binder that all transactions are sent through; it is set once in the
             * constructor and never replaced.
             */
            private IBinder mRemote;
            
            Proxy(IBinder remote) {
                this.mRemote = remote;
            }
            
            @Override
            public int answer(int callId, int code, boolean flag1, boolean flag2, int flag3) throws RemoteException  {
            	// One Parcel carries the request and the other receives the reply; both come from
            	// the Parcel pool and go back to it in the finally block.
            	Parcel localParcel1 = Parcel.obtain();
            	Parcel localParcel2 = Parcel.obtain();
            	int i = 0;
            	try {
            		// The token must come before any argument because enforceInterface on the
            		// service side reads it first and rejects a mismatched caller before touching
            		// the arguments.
            		localParcel1.writeInterfaceToken("com.normetix.api.ISipService");
            		localParcel1.writeInt(callId);
            		localParcel1.writeInt(code);
            		// Booleans travel as ints, 1 for true and 0 for false; the service side
            		// decodes any non-zero value as true.
            		localParcel1.writeInt(flag1 ? 1 : 0);
            		localParcel1.writeInt(flag2 ? 1 : 0);
            		localParcel1.writeInt(flag3);
            		// Flags of 0 make this a two-way call that blocks until the service's
            		// onTransact has returned and filled the reply Parcel.
            		this.mRemote.transact(TRANSACTION_answer, localParcel1,
            				localParcel2, 0);
            		// The reply begins with an exception header, so readException must run before
            		// the result is read; if the service recorded an exception, it is rethrown
            		// here in the caller.
            		localParcel2.readException();
            		// The result is copied out before the finally block recycles the reply, since
            		// a recycled Parcel must not be read.
            		i = localParcel2.readInt();
            	} finally {
            		// Recycling in finally returns both Parcels to the pool even when transact or
            		// readException throws.
            		localParcel2.recycle();
            		localParcel1.recycle();
            	}
            	return i;
            }
            
            @Override
            public void makeCall(String s, int i) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.normetix.api.ISipService");
                    localParcel1.writeString(s);
                    localParcel1.writeInt(i);
                    mRemote.transact(TRANSACTION_makeCall, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
            
            @Override
            public int hangup(int vacallId, int code) throws RemoteException  {
    			Parcel param1 = Parcel.obtain();
    			Parcel localParcel2 = Parcel.obtain();
    			int i = 0;
    			try {
    				param1.writeInterfaceToken("com.normetix.api.ISipService");
    				param1.writeInt(vacallId);
    				param1.writeInt(code);
    				this.mRemote.transact(TRANSACTION_hangup, param1,
    						localParcel2, 0);
    				localParcel2.readException();
    				i = localParcel2.readInt();
    			} finally {
    				localParcel2.recycle();
    				param1.recycle();
    			}
    			return i;
	    	}
    
            @Override
            public int reinvite(int callId, boolean ok) throws RemoteException  {
            	Parcel localParcel1 = Parcel.obtain();
            	Parcel localParcel2 = Parcel.obtain();
            	int i = 0;
            	try {
            		localParcel1.writeInterfaceToken("com.normetix.api.ISipService");
            		localParcel1.writeInt(callId);
            		// The boolean is encoded as 1 or 0, and onTransact turns any non-zero value
            		// into true before calling reinvite.
            		localParcel1.writeInt(ok ? 1 : 0);
            		this.mRemote.transact(TRANSACTION_reinvite,
            				localParcel1, localParcel2, 0);
            		localParcel2.readException();
            		i = localParcel2.readInt();
            	} finally {
            		localParcel2.recycle();
            		localParcel1.recycle();
            	}
            	return i;
            }

			@Override
			public SipCallSession getCallInfo(int vacallId) throws RemoteException {
				Parcel param1 = Parcel.obtain();
    			Parcel localParcel2 = Parcel.obtain();
    			SipCallSession localSipCallSession;
    			try {
    				param1.writeInterfaceToken("com.normetix.api.ISipService");
    				param1.writeInt(vacallId);
    				this.mRemote.transact(TRANSACTION_getCallInfo, param1,
    						localParcel2, 0);
    				localParcel2.readException();
    				// The service writes a presence flag before the session: 0 means the service
    				// returned null, and any other value means a SipCallSession follows and is
    				// rebuilt through its CREATOR from the rest of the reply.
    				if (localParcel2.readInt() != 0) {
    					localSipCallSession = (SipCallSession)SipCallSession.CREATOR
    							.createFromParcel(localParcel2);
    				} else {
    					localSipCallSession = null;
    				}
    			} finally {
    				localParcel2.recycle();
    				param1.recycle();
    			}
    			return localSipCallSession;
			}

			@Override
			public SipCallSession[] getCalls() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				SipCallSession[] arrayOfSipCallSession;
				try {
					localParcel1.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_getCalls, localParcel1, localParcel2, 0);
					localParcel2.readException();
					// createTypedArray reads the length and then a presence flag plus fields for
					// each element, which matches writeTypedArray in onTransact; a null array
					// written by the service comes back as null.
					arrayOfSipCallSession = localParcel2.createTypedArray(SipCallSession.CREATOR);
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
				return arrayOfSipCallSession;
			}
    
            /**
             * Returns the remote binder rather than the proxy, so passing this object on to
             * another Binder call sends the original service object.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

			@Override
			public void confAdjustRxLevel(int callId, float level)
					throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
		    	Parcel localParcel2 = Parcel.obtain();
		    	try {
		    		localParcel1.writeInterfaceToken("com.normetix.api.ISipService");
		    		localParcel1.writeInt(callId);
		    		// The level crosses as a float written after the int id; onTransact reads the
		    		// int first and then the float.
		    		localParcel1.writeFloat(level);
		    		this.mRemote.transact(TRANSACTION_confAdjustRxLevel, localParcel1, localParcel2, 0);
		    		localParcel2.readException();
		    	} finally {
		    		localParcel2.recycle();
		    		localParcel1.recycle();
		    	}
			}

			@Override
			public void confAdjustTxLevel(int callId, float level)
					throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
		    	Parcel localParcel2 = Parcel.obtain();
		    	try {
		    		localParcel1.writeInterfaceToken("com.normetix.api.ISipService");
		    		localParcel1.writeInt(callId);
		    		localParcel1.writeFloat(level);
		    		this.mRemote.transact(TRANSACTION_confAdjustTxLevel, localParcel1, localParcel2, 0);
		    		localParcel2.readException();
		    	} finally {
		    		localParcel2.recycle();
		    		localParcel1.recycle();
		    	}
			}

			@Override
			public long confGetRxTxLevel(int callId) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
		    	Parcel localParcel2 = Parcel.obtain();
		    	long l = 0;
		    	try {
		    		localParcel1.writeInterfaceToken("com.normetix.api.ISipService");
		    		localParcel1.writeInt(callId);
		    		this.mRemote.transact(TRANSACTION_confGetRxTxLevel, localParcel1, localParcel2, 0);
		    		localParcel2.readException();
		    		// The result is read as a 64-bit value to match the writeLong in the
		    		// confGetRxTxLevel case of onTransact.
		    		l = localParcel2.readLong();
		    	} finally {
		    		localParcel2.recycle();
		    		localParcel1.recycle();
		    	}
		    	return l;
			}

			@Override
			public void setEchoCancellation(boolean on) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
        		Parcel localParcel2 = Parcel.obtain();
        		try {
        			localParcel1.writeInterfaceToken("com.normetix.api.ISipService");
        			localParcel1.writeInt(on ? 1 : 0);
        			this.mRemote.transact(TRANSACTION_setEchoCancellation, localParcel1, localParcel2, 0);
        			localParcel2.readException();
        		} finally {
        			localParcel2.recycle();
        			localParcel1.recycle();
        		}
			}

			@Override
			public void ignoreNextOutgoingCallFor(String number)
					throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken(DESCRIPTOR);
					// writeString also accepts null, which arrives as null on the service side.
					localParcel1.writeString(number);
					this.mRemote.transact(TRANSACTION_ignoreNextOutgoingCallFor, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
				
			}

			@Override
			public void makeNewCall(String number, int sipPostDialingMode, int accountId)
					throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken(DESCRIPTOR);
					// The number, dialing mode and account id are written in that order, and the
					// makeNewCall case reads one string and two ints in the same order and passes
					// them on by position.
					localParcel1.writeString(number);
					localParcel1.writeInt(sipPostDialingMode);
					localParcel1.writeInt(accountId);
					this.mRemote.transact(TRANSACTION_makeNewCall, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public void pauseResumeAudio(boolean flag, int purpose) throws RemoteException{
				Parcel localParcel1 = Parcel.obtain();
        		Parcel localParcel2 = Parcel.obtain();
        		try {
        			localParcel1.writeInterfaceToken(DESCRIPTOR);
        			// The flag is sent as 1 or 0 ahead of the purpose int; the service side reads
        			// them in the same order.
        			localParcel1.writeInt(flag?1:0);
        			localParcel1.writeInt(purpose);
        			this.mRemote.transact(TRANSACTION_pauseResumeAudio, localParcel1, localParcel2, 0);
        			localParcel2.readException();
        		} finally {
        			localParcel2.recycle();
        			localParcel1.recycle();
        		}
			}
			
			@Override
			public void pocCallDc(String num, String groupNum)
					throws RemoteException{
				Parcel localParcel1 = Parcel.obtain();
        		Parcel localParcel2 = Parcel.obtain();
        		try {
        			localParcel1.writeInterfaceToken(DESCRIPTOR);
        			// Two strings are written one after the other, and the service reads them back
        			// in the same order as num and then groupNum.
        			localParcel1.writeString(num);
        			localParcel1.writeString(groupNum);
        			this.mRemote.transact(TRANSACTION_pocCallDc, localParcel1, localParcel2, 0);
        			localParcel2.readException();
        		} finally {
        			localParcel2.recycle();
        			localParcel1.recycle();
        		}
			}
			
			@Override
			public void refreshReg()throws RemoteException{
				Parcel localParcel1 = Parcel.obtain();
        		Parcel localParcel2 = Parcel.obtain();
        		try {
        			// Carries no arguments, so the request holds only the interface token.
        			localParcel1.writeInterfaceToken(DESCRIPTOR);
        			this.mRemote.transact(TRANSACTION_refreshReg, localParcel1, localParcel2, 0);
        			localParcel2.readException();
        		} finally {
        			localParcel2.recycle();
        			localParcel1.recycle();
        		}
			}
			
			@Override
			public void exsitPocCall(boolean flag)throws RemoteException{
				Parcel localParcel1 = Parcel.obtain();
        		Parcel localParcel2 = Parcel.obtain();
        		try {
        			localParcel1.writeInterfaceToken(DESCRIPTOR);
        			// Sent as 1 or 0; the exsitPocCall case rebuilds the boolean from a non-zero
        			// test.
        			localParcel1.writeInt(flag?1:0);
        			this.mRemote.transact(TRANSACTION_exsitPocCall, localParcel1, localParcel2, 0);
        			localParcel2.readException();
        		} finally {
        			localParcel2.recycle();
        			localParcel1.recycle();
        		}
			}
			
			@Override
			public boolean isExsitPocCall()throws RemoteException{
				boolean len=false;
				Parcel localParcel1 = Parcel.obtain();
        		Parcel localParcel2 = Parcel.obtain();
        		try {
        			localParcel1.writeInterfaceToken(DESCRIPTOR);
        			this.mRemote.transact(TRANSACTION_isExsitPocCall, localParcel1, localParcel2, 0);
        			localParcel2.readException();
        			// The service writes 1 for true and 0 for false, and any non-zero int is taken
        			// as true here.
        			len = (localParcel2.readInt() != 0)?true:false;
        		} finally {
        			localParcel2.recycle();
        			localParcel1.recycle();
        		}
        		return len;
			}
			
			@Override
			public String showCallInfosDialog(int vacallId)
					throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
		    	Parcel localParcel2 = Parcel.obtain();
		    	String localSipCallSession = "";
		    	try {
		    		localParcel1.writeInterfaceToken("com.normetix.api.ISipService");
		    		localParcel1.writeInt(vacallId);
		    		this.mRemote.transact(TRANSACTION_showCallInfosDialog, localParcel1, localParcel2, 0);
		    		localParcel2.readException();
		    		// The string is read exactly as the service wrote it with writeString, so a
		    		// null from the service arrives as null.
		    		localSipCallSession = localParcel2.readString();
		    	} finally {
		    		localParcel2.recycle();
		    		localParcel1.recycle();
		    	}
		    	return localSipCallSession;
			}

			/**
			 * Returns the same token the Stub registers, without a transaction.
			 */
			public String getInterfaceDescriptor(){
				return DESCRIPTOR;
			}
            /**
             * Takes no arguments; only the token is sent, and the call waits for the service's
             * sipStart to return.
             */
            public void sipStart() throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.normetix.api.ISipService");
                    mRemote.transact(TRANSACTION_sipStart, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
            
            public void askThreadedRestart()  throws RemoteException {
            	Parcel localParcel1 = Parcel.obtain();
            	Parcel localParcel2 = Parcel.obtain();
            	try {
            		localParcel1.writeInterfaceToken("com.normetix.api.ISipService");
            		// The request holds only the token; the blocking transact returns once the
            		// service's askThreadedRestart method has returned.
            		mRemote.transact(TRANSACTION_askThreadedRestart, localParcel1, localParcel2, 0);
            		localParcel2.readException();
            	} finally {
            		localParcel2.recycle();
            		localParcel1.recycle();
            	}
            }
            
            public void changeCapDev(int devId) throws RemoteException{
            	Parcel localParcel1 = Parcel.obtain();
            	Parcel localParcel2 = Parcel.obtain();
            	try {
            		localParcel1.writeInterfaceToken(DESCRIPTOR);
            		// A single int follows the token, and the changeCapDev case reads it back as
            		// the device id.
            		localParcel1.writeInt(devId);
            		mRemote.transact(TRANSACTION_changeCapDev, localParcel1, localParcel2, 0);
            		localParcel2.readException();
            	} finally {
            		localParcel2.recycle();
            		localParcel1.recycle();
            	}
            }
            
            public void forceHangup(int devId) throws RemoteException{
            	Parcel localParcel1 = Parcel.obtain();
            	Parcel localParcel2 = Parcel.obtain();
            	try {
            		localParcel1.writeInterfaceToken(DESCRIPTOR);
            		// Sends one int, which the forceHangup case of onTransact reads and passes to
            		// forceHangup.
            		localParcel1.writeInt(devId);
            		mRemote.transact(TRANSACTION_forceHangup, localParcel1, localParcel2, 0);
            		localParcel2.readException();
            	} finally {
            		localParcel2.recycle();
            		localParcel1.recycle();
            	}
            }

            public void sipStop() throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.normetix.api.ISipService");
                    // Token-only request; the reply carries nothing after the exception header.
                    mRemote.transact(TRANSACTION_sipStop, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
            
            public void forceStopService() throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.normetix.api.ISipService");
                    // Token-only request; any exception raised by the service's forceStopService
                    // is rethrown by readException.
                    mRemote.transact(TRANSACTION_forceStopService, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
            
            public int getVersion() throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                int i = 0;
                try {
                    localParcel1.writeInterfaceToken("com.normetix.api.ISipService");
                    mRemote.transact(TRANSACTION_getVersion, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    // The version is the single int the getVersion case writes after its
                    // no-exception marker.
                    i = localParcel2.readInt();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
                return i;
            }

			@Override
			public int hold(int callId) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
	            Parcel localParcel2 = Parcel.obtain();
	            int i = 0;
	            try {
	                localParcel1.writeInterfaceToken(DESCRIPTOR);
	                localParcel1.writeInt(callId);
	                mRemote.transact(TRANSACTION_hold, localParcel1, localParcel2, 0);
	                localParcel2.readException();
	                // The int read back is the value returned by the service's hold method.
	                i = localParcel2.readInt();
	            } finally {
	                localParcel2.recycle();
	                localParcel1.recycle();
	            }
	            return i;
			}

			@Override
			public void updateCallOptions(int callId, Bundle options)
					throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken(DESCRIPTOR);
					localParcel1.writeInt(callId);
					// A presence flag comes first: 1 followed by the Bundle's own data, or 0 alone
					// for null. onTransact reads the flag and only then builds a Bundle, so
					// writing the Bundle without its flag would shift every later read.
					if(options != null){
						localParcel1.writeInt(1);
						options.writeToParcel(localParcel1, 0);
					}else{
						localParcel1.writeInt(0);
					}
					mRemote.transact(TRANSACTION_updateCallOptions, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}


			@Override
			public int sipAnswer(int callId, int code, boolean addHeaders) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
	            Parcel localParcel2 = Parcel.obtain();
	            int i = 0;
	            try {
	                localParcel1.writeInterfaceToken(DESCRIPTOR);
	                localParcel1.writeInt(callId);
	                localParcel1.writeInt(code);
	                // The boolean becomes 1 or 0, and the sipAnswer case decodes it with a
	                // non-zero test.
	                localParcel1.writeInt(addHeaders?1:0);
	                mRemote.transact(TRANSACTION_sipAnswer, localParcel1, localParcel2, 0);
	                localParcel2.readException();
	                i = localParcel2.readInt();
	            } finally {
	                localParcel2.recycle();
	                localParcel1.recycle();
	            }
	            return i;

			}

			@Override
			public int sipHangup(int callId, int code) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
	            Parcel localParcel2 = Parcel.obtain();
	            int i = 0;
	            try {
	                localParcel1.writeInterfaceToken(DESCRIPTOR);
	                // Call id and code are written in that order and read back the same way by the
	                // sipHangup case.
	                localParcel1.writeInt(callId);
	                localParcel1.writeInt(code);
	                mRemote.transact(TRANSACTION_sipHangup, localParcel1, localParcel2, 0);
	                localParcel2.readException();
	                i = localParcel2.readInt();
	            } finally {
	                localParcel2.recycle();
	                localParcel1.recycle();
	            }
	            return i;
			}

			@Override
			public void makeCallWithOptions(String number, int type, Bundle options)
					throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
	            Parcel localParcel2 = Parcel.obtain();
	            try {
	                localParcel1.writeInterfaceToken(DESCRIPTOR);
	                localParcel1.writeString(number);
	                localParcel1.writeInt(type);
	                // Null options are sent as a lone 0 flag, and the makeCallWithOptions case
	                // then passes null to the service.
	                if(options != null){
						localParcel1.writeInt(1);
						options.writeToParcel(localParcel1, 0);
					}else{
						localParcel1.writeInt(0);
					}
	                mRemote.transact(TRANSACTION_makeCallWithOptions, localParcel1, localParcel2, 0);
	                localParcel2.readException();
	            } finally {
	                localParcel2.recycle();
	                localParcel1.recycle();
	            }
				
			}

			@Override
			public void makeNewCallWithOptions(String number, int sipPostDialingMode,
					Bundle options, int videoDirection, int accountId)
					throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken(DESCRIPTOR);
					localParcel1.writeString(number);
					localParcel1.writeInt(sipPostDialingMode);
					// The optional Bundle sits between the two leading values and the two trailing
					// ints, so the service must finish reading the Bundle before it reads
					// videoDirection and accountId.
					if(options != null){
						localParcel1.writeInt(1);
						options.writeToParcel(localParcel1, 0);
					}else{
						localParcel1.writeInt(0);
					}
					// These two ints are read back after the Bundle and passed on by position, so
					// their order here fixes which parameter of the service method receives each
					// value.
					localParcel1.writeInt(videoDirection);
					localParcel1.writeInt(accountId);
					mRemote.transact(TRANSACTION_makeNewCallWithOptions, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}

			}

			@Override
			public void switchToAutoAnswer() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
	            Parcel localParcel2 = Parcel.obtain();

	            try {
	                localParcel1.writeInterfaceToken(DESCRIPTOR);
	                // Token-only request; nothing comes back but the exception header.
	                mRemote.transact(TRANSACTION_switchToAutoAnswer, localParcel1, localParcel2, 0);
	                localParcel2.readException();
	            } finally {
	                localParcel2.recycle();
	                localParcel1.recycle();
	            }
			}

			@Override
			public int stopLoopbackTest() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
	            Parcel localParcel2 = Parcel.obtain();
	            int i = 0;
	            try {
	                localParcel1.writeInterfaceToken(DESCRIPTOR);
	                mRemote.transact(TRANSACTION_stopLoopbackTest, localParcel1, localParcel2, 0);
	                localParcel2.readException();
	                // The int read back is the value returned by the service's stopLoopbackTest.
	                i = localParcel2.readInt();
	            } finally {
	                localParcel2.recycle();
	                localParcel1.recycle();
	            }
	            return i;
			}

			@Override
			public int startLoopbackTest() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
	            Parcel localParcel2 = Parcel.obtain();
	            int i = 0;
	            try {
	                localParcel1.writeInterfaceToken(DESCRIPTOR);
	                mRemote.transact(TRANSACTION_startLoopbackTest, localParcel1, localParcel2, 0);
	                localParcel2.readException();
	                // The int read back is the value returned by the service's startLoopbackTest.
	                i = localParcel2.readInt();
	            } finally {
	                localParcel2.recycle();
	                localParcel1.recycle();
	            }
	            return i;
			}

			@Override
			public void getAreaResouces(String userId, String appId, String time,
					String oMACInfo, String status) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken(DESCRIPTOR);
					// Five strings are written in a fixed order, and the getAreaResouces case
					// reads five strings in the same order and passes them on by position.
					localParcel1.writeString(userId);
					localParcel1.writeString(appId);
					localParcel1.writeString(time);
					localParcel1.writeString(oMACInfo);
					localParcel1.writeString(status);
					mRemote.transact(TRANSACTION_getAreaResouces, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}
			
			@Override
			public void scsLogin(String userId, String passWord)
					throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken(DESCRIPTOR);
					// Both strings are written in order, and the scsLogin case reads them back as
					// the first and second arguments.
					localParcel1.writeString(userId);
					localParcel1.writeString(passWord);
					mRemote.transact(TRANSACTION_scsLogin, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}


		}

        /**
         * A null binder yields null, so callers must check the result before use.
         */
        public static ISipService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }       
            // Within the service's own process this finds the Stub registered in the constructor,
            // and calls then go straight to its methods with no Parcel work.
            IInterface localIInterface = binder.queryLocalInterface("com.normetix.api.ISipService");
            if ((localIInterface != null) && ((localIInterface instanceof ISipService))) {
                return (ISipService)localIInterface;
            }
            // For a binder from another process no local interface is registered, so every call
            // goes through a new Proxy that marshals the arguments.
            return new ISipService.Stub.Proxy(binder);
        }

        /**
         * Dispatches one incoming transaction by its code and returns true once the reply has been
         * written.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Locals declared in one case, such as i, vacallId, localBoolean, opts, param3 and
            // param4, share the whole switch block, so later cases reuse them after assigning them
            // first.
            switch(code) {           	
	            // Answers a descriptor query with no token check and writes the descriptor string
	            // as the only content of the reply.
	            case INTERFACE_TRANSACTION:
	            	reply.writeString("com.normetix.api.ISipService");
	            	return true;	            	
            	case TRANSACTION_getVersion:
            		// enforceInterface consumes the token and throws a SecurityException if it
            		// does not match, so no argument is read from a request written for another
            		// interface.
            		data.enforceInterface("com.normetix.api.ISipService");
            		int i = getVersion();
            		// The no-exception marker must come before the result, matching the
            		// readException that the Proxy runs before readInt.
            		reply.writeNoException();
            		reply.writeInt(i);
            		return true;
            	case TRANSACTION_sipStart:
            		data.enforceInterface("com.normetix.api.ISipService");
            		sipStart();
            		reply.writeNoException();
            		return true;
            	case TRANSACTION_sipStop:
            		data.enforceInterface("com.normetix.api.ISipService");
            		sipStop();
            		reply.writeNoException();
            		return true;
            	case TRANSACTION_forceStopService:
            		data.enforceInterface("com.normetix.api.ISipService");
            		forceStopService();
            		reply.writeNoException();
            		return true;
            	case TRANSACTION_askThreadedRestart:
            		data.enforceInterface("com.normetix.api.ISipService");
            		askThreadedRestart();
            		reply.writeNoException();
            		return true;
            	case TRANSACTION_switchToAutoAnswer:
            		data.enforceInterface("com.normetix.api.ISipService");
            		switchToAutoAnswer();
            		reply.writeNoException();
            		return true;
            	case TRANSACTION_ignoreNextOutgoingCallFor:
            		data.enforceInterface("com.normetix.api.ISipService");
            		ignoreNextOutgoingCallFor(data.readString());
            		reply.writeNoException();
            		return true;
            	case TRANSACTION_makeCall:
            		data.enforceInterface("com.normetix.api.ISipService");
            		makeCall(data.readString(),data.readInt());
            		reply.writeNoException();
            		return true;
            	case TRANSACTION_makeNewCall:
            		data.enforceInterface("com.normetix.api.ISipService");
            		makeNewCall(data.readString(),data.readInt(),data.readInt());
            		reply.writeNoException();
            		return true;
            	case TRANSACTION_makeCallWithOptions:
            		data.enforceInterface("com.normetix.api.ISipService");
            		// Fields are read in the order the Proxy wrote them: number, type, presence
            		// flag, and then the Bundle only when the flag is non-zero.
            		String number = data.readString();
            		int callType = data.readInt();
            		Bundle opts = null;
            		if(data.readInt() !=0){
            			opts = Bundle.CREATOR.createFromParcel(data);
            		}
            		makeCallWithOptions(number, callType, opts);
            		reply.writeNoException();
            		return true;
            	case TRANSACTION_makeNewCallWithOptions:
            		data.enforceInterface("com.normetix.api.ISipService");
            		String callee = data.readString();
            		int accId = data.readInt();
            		Bundle callOpts = null;
            		// When the flag is 0 nothing else was written for the Bundle, so the next
            		// readInt lands directly on the first trailing int.
            		if(data.readInt() !=0){
            			callOpts = Bundle.CREATOR.createFromParcel(data);
            		}
            		int videoCall = data.readInt();
            		int postDialMode = data.readInt();
            		makeNewCallWithOptions(callee, accId, callOpts, videoCall, postDialMode);
            		reply.writeNoException();
            		return true;
            	case TRANSACTION_answer:
            		data.enforceInterface("com.normetix.api.ISipService");
            		// The five fields are read in the order answer writes them: three ints with
            		// the two booleans decoded from non-zero tests between them, passed on by
            		// position.
            		int callId = data.readInt();
            		int statusCode = data.readInt();
            		boolean addHeaders = data.readInt() != 0;
            		boolean isAnswerInternal = data.readInt() != 0;
            		int accountId = data.readInt();
            		i = answer(callId, statusCode,addHeaders,isAnswerInternal,accountId);
            		reply.writeNoException();
            		reply.writeInt(i);
            		return true;
            	case TRANSACTION_sipAnswer:
            		data.enforceInterface("com.normetix.api.ISipService");
            		int vacallId = data.readInt();
            		// i is reused here to hold the code argument, and vacallId is overwritten with
            		// the method's result before it is written to the reply.
            		i = data.readInt();
            		boolean localBoolean = data.readInt() != 0;
            		vacallId = sipAnswer(vacallId, i,localBoolean);
            		reply.writeNoException();
            		reply.writeInt(vacallId);
            		return true;		
            	case TRANSACTION_hangup:
            		data.enforceInterface("com.normetix.api.ISipService");
            		vacallId = data.readInt();
            		i = data.readInt();
            		vacallId = hangup(vacallId, i);
            		reply.writeNoException();
            		reply.writeInt(vacallId);
            		return true;
            	case TRANSACTION_sipHangup:
            		data.enforceInterface("com.normetix.api.ISipService");
            		vacallId = data.readInt();
            		i = data.readInt();
            		vacallId = sipHangup(vacallId, i);
            		reply.writeNoException();
            		reply.writeInt(vacallId);
            		return true;
            	case TRANSACTION_hold:
            		data.enforceInterface("com.normetix.api.ISipService");
            		vacallId = data.readInt();
            		vacallId = hold(vacallId);
            		reply.writeNoException();
            		reply.writeInt(vacallId);
            		return true;					
            	case TRANSACTION_reinvite:
                    data.enforceInterface("com.normetix.api.ISipService");
                    vacallId = data.readInt();
                    // Any non-zero int becomes true, matching the 1 or 0 the Proxy writes.
                    boolean ok = false;
                    if (data.readInt() != 0) {
                    	ok = true;
                    }
                    vacallId = reinvite(vacallId, ok);
                    reply.writeNoException();
                    reply.writeInt(vacallId);
                    return true;    
                case TRANSACTION_getCallInfo:
                	data.enforceInterface("com.normetix.api.ISipService");
                	vacallId = data.readInt();
                	SipCallSession localSipCallSession = getCallInfo(vacallId);
                    reply.writeNoException();
                    // A presence flag of 1 or 0 precedes the session so the Proxy can tell null
                    // from a real object; flag 1 passed to writeToParcel is the well-known marker
                    // for a value written as a return value.
                    if (localSipCallSession != null) {
                    	reply.writeInt(1);
                    	localSipCallSession.writeToParcel(reply, 1);
                    } else {
                    	reply.writeInt(0);
                    }
                    return true;		
                case TRANSACTION_getCalls:
                	data.enforceInterface("com.normetix.api.ISipService");
                	SipCallSession[] arrayOfSipCallSession = getCalls();
                	reply.writeNoException();
                	// writeTypedArray writes a length of -1 for a null array, otherwise the length
                	// followed by each element with its own presence flag, which createTypedArray
                	// in the Proxy reverses.
                	reply.writeTypedArray(arrayOfSipCallSession, 1);
                	return true;
                case TRANSACTION_exsitPocCall:
                	data.enforceInterface("com.normetix.api.ISipService");
                	// localBoolean was declared in the sipAnswer case, so it has to be assigned on
                	// this path before it can be read.
                	localBoolean = false;
                	if(data.readInt()!=0){
                		localBoolean=true;
                	}
                	exsitPocCall(localBoolean);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pocCallDc:
                	data.enforceInterface("com.normetix.api.ISipService");
                	String str1 = data.readString();
                	String str2 = data.readString();
                	pocCallDc(str1, str2);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isExsitPocCall:
                	data.enforceInterface("com.normetix.api.ISipService");
                	localBoolean = isExsitPocCall();
                    reply.writeNoException();
                    // The boolean result goes back as 1 or 0 in the int the Proxy tests for
                    // non-zero.
                    i=0;
                    if(localBoolean){
                    	i=1;
                    }
                    reply.writeInt(i);
                    return true;
                case TRANSACTION_refreshReg:
                	data.enforceInterface("com.normetix.api.ISipService");
                	refreshReg();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_showCallInfosDialog:
                	data.enforceInterface("com.normetix.api.ISipService");
                	vacallId = data.readInt();
                	String localSipCallSession2 = showCallInfosDialog(vacallId);
                    reply.writeNoException();
                    reply.writeString(localSipCallSession2);
                    return true;
                case TRANSACTION_confAdjustTxLevel:
                	data.enforceInterface("com.normetix.api.ISipService");
                	// param3 and param4 are declared here and reused by the Rx and RxTx cases
                	// below, each of which assigns them before reading.
                	int param3 = data.readInt();
                	float param4 = data.readFloat();
                	confAdjustTxLevel(param3, param4);
                	reply.writeNoException();
                	return true;
                case TRANSACTION_confAdjustRxLevel:
                	data.enforceInterface("com.normetix.api.ISipService");
                	param3 = data.readInt();
                	param4 = data.readFloat();
                	confAdjustRxLevel(param3, param4);
                	reply.writeNoException();
                	return true;
                case TRANSACTION_confGetRxTxLevel:
                	data.enforceInterface("com.normetix.api.ISipService");
                	param3 = data.readInt();
                	long param5 = confGetRxTxLevel(param3);
                	reply.writeNoException();
                	reply.writeLong(param5);
                	return true;
                case TRANSACTION_setEchoCancellation:
                	data.enforceInterface("com.normetix.api.ISipService");
                	localBoolean = (data.readInt() != 0);
                	setEchoCancellation(localBoolean);
                	reply.writeNoException();
                	return true;
                case TRANSACTION_startLoopbackTest:
                	data.enforceInterface("com.normetix.api.ISipService");
                	i = startLoopbackTest();
                	reply.writeNoException();
                	reply.writeInt(i);
                	return true;
                case TRANSACTION_stopLoopbackTest:
                	data.enforceInterface("com.normetix.api.ISipService");
                	i = stopLoopbackTest();
                	reply.writeNoException();
                	reply.writeInt(i);
                	return true;
                case TRANSACTION_updateCallOptions:
                	data.enforceInterface("com.normetix.api.ISipService");
                	vacallId = data.readInt();
                	// opts was declared in the makeCallWithOptions case and is reset to null so
                	// that a 0 flag passes null rather than leaving it unassigned.
                	opts = null;
                	if(data.readInt() !=0){
                		opts = Bundle.CREATOR.createFromParcel(data);
                	}
                	updateCallOptions(vacallId, opts);
                	reply.writeNoException();
                	return true;
                case TRANSACTION_forceHangup:
                	// DESCRIPTOR holds the same text as the literal used by the cases above, so
                	// tokens from any Proxy method are accepted here.
                	data.enforceInterface(DESCRIPTOR);
                	vacallId = data.readInt();
                	forceHangup(vacallId);
                	reply.writeNoException();
                	return true;
                case TRANSACTION_changeCapDev:
                	data.enforceInterface(DESCRIPTOR);
                	int devId = data.readInt();
                	changeCapDev(devId);
                	reply.writeNoException();
                	return true;
                case TRANSACTION_scsLogin:
                	data.enforceInterface(DESCRIPTOR);
                	String userId = data.readString();
                	String passWord = data.readString();
                	scsLogin(userId, passWord);
                	reply.writeNoException();
                	return true;
                case TRANSACTION_getAreaResouces:
                	data.enforceInterface(DESCRIPTOR);
                	String areaUserId = data.readString();
                	String appId = data.readString();
                	String time = data.readString();
                	// The five strings are read in the order getAreaResouces wrote them and passed
                	// on by position, so reordering these reads would change which argument
                	// receives which value.
                	String OMACInfo = data.readString();
                	String status = data.readString();
                	getAreaResouces(areaUserId, appId, time, OMACInfo, status);
                	reply.writeNoException();
                	return true;
                case TRANSACTION_pauseResumeAudio:
                	data.enforceInterface(DESCRIPTOR);
                	// Decoded from the 1 or 0 the Proxy writes ahead of the purpose int.
                	localBoolean = (data.readInt()!=0)?true:false;
                	int purpose = data.readInt();
                	pauseResumeAudio(localBoolean,purpose);
                	reply.writeNoException();
                	return true;
            }
            // Codes not listed above go to Binder's own handling, which returns false for codes it
            // does not recognise.
            return super.onTransact(code, data, reply, flags);
        }
    }
    
    void forceStopService() throws RemoteException;
    
    int getVersion() throws RemoteException;
    
    /**
     * opts may be null; the Proxy sends a presence flag, so a null Bundle reaches the service as
     * null.
     */
    void updateCallOptions(int callId, Bundle opts) throws RemoteException;
    
    void forceHangup(int callId) throws RemoteException;
    
    void changeCapDev(int devId) throws RemoteException;
    
    void scsLogin(String userId, String passWord) throws RemoteException;
    
    /**
     * Five strings that cross the process boundary by position, in the order they are declared
     * here.
     */
    void getAreaResouces(String userId, String passWord, String ENBID, String time, String OMACInfo) throws RemoteException;
    
    void pauseResumeAudio(boolean flag, int purpose) throws RemoteException;
    
    void pocCallDc(String num, String groupNum) throws RemoteException;
    
    void refreshReg() throws RemoteException;
    
    void exsitPocCall(boolean flag) throws RemoteException;
    /**
     * The result crosses as an int of 1 or 0 and is rebuilt in the Proxy from a non-zero test.
     */
    boolean isExsitPocCall() throws RemoteException;
    
    void sipStart() throws RemoteException;
    
    void sipStop() throws RemoteException;
    
    void askThreadedRestart() throws RemoteException;
    
    /**
     * addHeaders is sent as 1 or 0; the returned int is carried back unchanged.
     */
    int sipAnswer(int callId, int status, boolean addHeaders) throws RemoteException;
    
    /**
     * Both booleans are encoded as ints on the wire, and the returned int reaches the caller after
     * the exception header.
     */
    int answer(int callId, int code, boolean addHeaders, boolean isAnswerInternal, int accountId) throws RemoteException;

    void makeCall(String number, int accountId) throws RemoteException;

    void makeNewCall(String number, int sipPostDialingMode, int accountId)
			throws RemoteException;

    /**
     * May return null; the service side writes a 0 presence flag for it and the Proxy returns
     * null.
     */
    SipCallSession getCallInfo(int callId) throws RemoteException;
    
    String showCallInfosDialog(int callId) throws RemoteException;

    /**
     * The array may be null or empty; it crosses with writeTypedArray and createTypedArray, which
     * keep a null array as null.
     */
    SipCallSession[] getCalls() throws RemoteException;
    
    int reinvite(int callId, boolean ok) throws RemoteException;
   
    /**
     * The result is transported as a 64-bit value through writeLong and readLong.
     */
    long confGetRxTxLevel(int port) throws RemoteException;
    
    void confAdjustRxLevel(int port, float level)  throws RemoteException;
    
    void confAdjustTxLevel(int port, float level) throws RemoteException;
    
    void setEchoCancellation(boolean on)  throws RemoteException;
    
    int stopLoopbackTest() throws RemoteException;
    
    int startLoopbackTest() throws RemoteException;

	void ignoreNextOutgoingCallFor(String number) throws RemoteException;

	void makeCallWithOptions(String number, int callType, Bundle opts)
			throws RemoteException;

	/**
	 * options may be null; its presence flag sits on the wire between sipPostDialingMode and the
	 * two trailing ints.
	 */
	void makeNewCallWithOptions(String number, int sipPostDialingMode,
			Bundle options, int videoCallFirst, int accountId) throws RemoteException;
	
	/**
	 * The returned int is written after the no-exception marker and read back by the Proxy.
	 */
	int hangup(int vacallId, int code) throws RemoteException;
	
    int sipHangup(int callId, int status) throws RemoteException;

    int hold(int callId) throws RemoteException;

	/**
	 * Token-only transaction with no arguments and no return value.
	 */
	void switchToAutoAnswer()  throws RemoteException;
}
