/*
 * Gathers cell-tower data from TelephonyManager. The constructor registers a listener for cell
 * location and signal changes only when util.a.c(context, z[6]) returns true; otherwise n stays
 * null. j refreshes cached fields: the GSM cell id and area code, the country and network codes
 * from the operator string, and the CDMA ids and coordinates. The getters call j each time until
 * flag o is set by a CDMA read in b or h. d lists the serving cell and its neighbours as id/signal
 * pairs. c turns those pairs into a JSON array, which a single CDMA record replaces when CDMA data
 * was read.
 */
package cn.jpush.android.a;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.x;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public final class b {

	/**
	 * Serving GSM cell id; 0 means none usable.
	 */
	private int c;
	/**
	 * CDMA system id.
	 */
	private int m;
	/**
	 * CDMA base station id.
	 */
	private int b;
	/**
	 * CDMA network id.
	 */
	private int l;
	/**
	 * Mobile country code, from the first three characters of a five-character operator string.
	 */
	private int j;
	/**
	 * Mobile network code, from the last two characters of that string.
	 */
	private int k;
	/**
	 * GSM location area code for the serving cell.
	 */
	private int f;
	/**
	 * Base station latitude in degrees when read as a CdmaCellLocation.
	 */
	private double g;
	private double i;
	/**
	 * Not assigned in this class; d reports it as the serving cell's signal value.
	 */
	int a_3;
	/**
	 * True once j has read CDMA ids.
	 */
	private boolean d;
	/**
	 * True when j found a GSM phone with a GsmCellLocation.
	 */
	private boolean e;
	/**
	 * Set by b and h on a CDMA phone; while false, the getters rerun j on every call.
	 */
	boolean o;
	private TelephonyManager n;
	private PhoneStateListener h;
	private String p;
	/**
	 * Gains one record on each CDMA read in h, j or b, and nothing here removes any.
	 */
	private ArrayList<a> q = new ArrayList<a>();

	private static final String[] z;
	
	// Builds the string table by XOR-decoding each entry
	static 
	{
		// The step counter stores decoded entries at indices 0 through 13 in order. Step -1 falls
		// to the default branch and fills index 0; case 12 fills index 13 and publishes the table
		// as z.
		String[] result = new String[14];
		int index = 0;
		String s = "";
		int step = -1;
		decode: while (true) 
		{
			char[] chars = s.toCharArray();
			int length = chars.length;
			int pos = 0;
			int skip;
			if (length <= 1)
				skip = 0;
			else
				skip = 1;
			while (true) 
			{
				if (skip == 0) 
				{
					int keyPos = pos;
					char[] target = chars;
					while (true) 
					{
						char ch = target[pos];
						int key;
						switch (keyPos % 5) {
						case 0:
							key = 31;
							break;
						case 1:
							key = 59;
							break;
						case 2:
							key = 86;
							break;
						case 3:
							key = 40;
							break;
						default:
							key = 112;
							break;
						}
						target[pos] = (char) (key ^ ch);
						pos = keyPos + 1;
						if (length != 0)
							break;
						target = chars;
						keyPos = pos;
						pos = length;
					}
					skip = 1;
					continue;
				}
				if (length <= pos) 
				{
					String ret = new String(chars).intern();
					switch (step) 
					{
					case 0:
						result[index] = ret;
						index = 2;
						s = "";
						step = 1;
						continue decode;
					case 1:
						result[index] = ret;
						index = 3;
						s = "";
						step = 2;
						continue decode;
					case 2:
						result[index] = ret;
						index = 4;
						s = "";
						step = 3;
						continue decode;
					case 3:
						result[index] = ret;
						index = 5;
						s = "";
						step = 4;
						continue decode;
					case 4:
						result[index] = ret;
						index = 6;
						s = "";
						step = 5;
						continue decode;
					case 5:
						result[index] = ret;
						index = 7;
						s = "";
						step = 6;
						continue decode;
					case 6:
						result[index] = ret;
						index = 8;
						s = "";
						step = 7;
						continue decode;
					case 7:
						result[index] = ret;
						index = 9;
						s = "";
						step = 8;
						continue decode;
					case 8:
						result[index] = ret;
						index = 10;
						s = "";
						step = 9;
						continue decode;
					case 9:
						result[index] = ret;
						index = 11;
						s = "";
						step = 10;
						continue decode;
					case 10:
						result[index] = ret;
						index = 12;
						s = "";
						step = 11;
						continue decode;
					case 11:
						result[index] = ret;
						index = 13;
						s = "";
						step = 12;
						continue decode;
					case 12:
						result[index] = ret;
						z = result;
						break decode;
					default:
						result[index] = ret;
						index = 1;
						s = "";
						step = 0;
						continue decode;
					}
				}
				skip = 0;
			}
		}		
	}
	
	public b(Context context)
	{
		if (cn.jpush.android.util.a.c(context, z[6])) 
		{
			h = new c(this);
			n = (TelephonyManager) context.getSystemService(z[7]);
			// 18 is LISTEN_SIGNAL_STRENGTH (2) combined with LISTEN_CELL_LOCATION (16).
			n.listen(h, 18);
		}
	}

	private String h() 
	{
		CellLocation ret = n.getCellLocation();
		try 
		{
			String networkOperator = n.getNetworkOperator();
			int length = networkOperator.length();
			// Operator "46001", for example, gives country code 460 and network code 1; any other
			// length leaves both fields unchanged.
			if (length == 5) 
			{
				j = Integer.parseInt(networkOperator.substring(0, 3));
				k = Integer.parseInt(networkOperator.substring(3, length));
			}
			// 2 is TelephonyManager.PHONE_TYPE_CDMA.
			if (n.getPhoneType() == 2) 
			{
				o = true;
				if (ret instanceof CdmaCellLocation && ret != null) 
				{
					CdmaCellLocation cdmalocation = (CdmaCellLocation) ret;
					// CDMA coordinates come in quarter-seconds, and 14400 quarter-seconds make one
					// degree, so 1440000 becomes 100.0.
					g = cdmalocation.getBaseStationLatitude() / 14400D;
					i = cdmalocation.getBaseStationLongitude() / 14400D;
					m = cdmalocation.getSystemId();
					b = cdmalocation.getBaseStationId();
					l = cdmalocation.getNetworkId();
					(new StringBuilder()).append(m);
					x.d();
					(new StringBuilder()).append(b);
					x.d();
					(new StringBuilder()).append(l);
					x.d();
					a cellInfo = new a();
					cellInfo.a(b);
					cellInfo.d(l);
					cellInfo.c(m);
					// This throws for an operator string shorter than three characters; the catch
					// then makes h return null.
					cellInfo.b(Integer.parseInt(networkOperator.substring(0, 3)));
					cellInfo.a(z[0]);
					q.add(cellInfo);
					(new StringBuilder()).append(cellInfo.a());
					x.c();
					p = cellInfo.toString();
					// c parses this string form as a JSON object.
					return p;
				}
			}
		} catch (Exception exception) 
		{
		}
		return null;
	}

	private int i() 
	{
		// Returns the serving GSM cell id after refreshing it, unless o is set.
		if (!o)
			j();
		return c;
	}

	private void j() 
	{
		CellLocation cellLocation1 = null;
		// These flags and codes are cleared first, so a failed read leaves zeros rather than old
		// values. The CDMA ids and coordinates are not cleared.
		e = false;
		d = false;
		c = 0;
		f = 0;
		j = 0;
		k = 0;
		cellLocation1 = n == null ? null : n.getCellLocation();
		if (cellLocation1 != null) 
		{
			// 1 is TelephonyManager.PHONE_TYPE_GSM.
			if (n.getPhoneType() == 1
					&& (cellLocation1 instanceof GsmCellLocation)) 
			{
				e = true;
				GsmCellLocation gsmcelllocation = (GsmCellLocation) cellLocation1;
				int cid = gsmcelllocation.getCid();
				// Only positive ids other than 65535 are kept; otherwise c stays 0, which d treats
				// as no serving cell.
				if (cid > 0 && cid != 65535) 
				{
					c = cid;
					f = gsmcelllocation.getLac();
				}
			}
			try 
			{
				String networkOperator = n.getNetworkOperator();
				int length = networkOperator.length();
				if (length == 5) 
				{
					j = Integer.parseInt(networkOperator.substring(0, 3));
					k = Integer.parseInt(networkOperator.substring(3, length));
				}
				if (n.getPhoneType() == 2) 
				{
					if (cellLocation1 instanceof CdmaCellLocation) 
					{
						CdmaCellLocation cdmalocation = (CdmaCellLocation) cellLocation1;
						if (cdmalocation != null) 
						{
							g = cdmalocation.getBaseStationLatitude() / 14400D;
							i = cdmalocation.getBaseStationLongitude() / 14400D;
							m = cdmalocation.getSystemId();
							b = cdmalocation.getBaseStationId();
							l = cdmalocation.getNetworkId();
							a cellInfo;
							(new StringBuilder()).append(m);
							x.d();
							(new StringBuilder()).append(b);
							x.d();
							(new StringBuilder()).append(l);
							x.d();
							cellInfo = new a();
							cellInfo.a(b);
							cellInfo.d(l);
							cellInfo.c(m);
							if (networkOperator != null
									&& networkOperator.length() >= 3)
								cellInfo.b(Integer.parseInt(networkOperator
										.substring(0, 3)));
							cellInfo.a(z[0]);
							q.add(cellInfo);
							(new StringBuilder()).append(cellInfo.a());
							x.c();
							p = cellInfo.toString();
							d = true;
						}
					} 
					else 
					{
						// Other CDMA location types are read by reflection, using getter names
						// from z. A missing method or a non-Integer result throws into the catch,
						// leaving d false. Coordinates here are stored as raw integers, without
						// the division by 14400.
						Class locationClass = cellLocation1.getClass();
						Class noParams[] = new Class[0];
						Method baseStationIdGetter = locationClass.getMethod(z[5],noParams);
						Method systemIdGetter = locationClass.getMethod(z[3],noParams);
						Method networkIdGetter = locationClass.getMethod(z[2],noParams);
						Object noArgs[] = new Object[0];
						b = ((Integer) baseStationIdGetter.invoke(cellLocation1, noArgs)).intValue();
						m = ((Integer) systemIdGetter.invoke(cellLocation1, noArgs)).intValue();
						l = ((Integer) networkIdGetter.invoke(cellLocation1, noArgs)).intValue();
						Method latitudeGetter = locationClass.getMethod(z[4],noParams);
						Method longitudeGetter = locationClass.getMethod(z[1],noParams);
						g = ((Integer) latitudeGetter.invoke(cellLocation1, noArgs)).intValue();
						i = ((Integer) longitudeGetter.invoke(cellLocation1,noArgs)).intValue();
						d = true;
					}
				}
			} 
			catch (Exception e) 
			{
				x.j();
			}
		}
	}

	public final int a() 
	{
		if (!o)
			j();
		return b;
	}

	/**
	 * Same reading as h, but returns the record's own JSON array. It returns null when n is null,
	 * the phone is not CDMA, the location is not a CdmaCellLocation, or any step throws.
	 */
	public final JSONArray b() 
	{
		if (n == null)
			return null;
		CellLocation ret = n.getCellLocation();
		try 
		{
			String networkOperator = n.getNetworkOperator();
			int length = networkOperator.length();
			if (length == 5) 
			{
				j = Integer.parseInt(networkOperator.substring(0, 3));
				k = Integer.parseInt(networkOperator.substring(3, length));
			}
			if (n.getPhoneType() == 2) 
			{
				o = true;
				if (ret instanceof CdmaCellLocation && ret != null) 
				{
					CdmaCellLocation cdmalocation = (CdmaCellLocation) ret;
					g = cdmalocation.getBaseStationLatitude() / 14400D;
					i = cdmalocation.getBaseStationLongitude() / 14400D;
					m = cdmalocation.getSystemId();
					b = cdmalocation.getBaseStationId();
					l = cdmalocation.getNetworkId();
					(new StringBuilder()).append(m);
					x.d();
					(new StringBuilder()).append(b);
					x.d();
					(new StringBuilder()).append(l);
					x.d();
					a cellInfo = new a();
					cellInfo.a(b);
					cellInfo.d(l);
					cellInfo.c(m);
					cellInfo.b(Integer.parseInt(networkOperator.substring(0, 3)));
					cellInfo.a(z[0]);
					q.add(cellInfo);
					return cellInfo.b();
				}
			}
		} catch (Exception exception) 
		{
		}
		return null;
	}
	

	public final JSONArray c() 
	{
		// Typed as Object because the CDMA branch below may replace the array.
		Object result = new JSONArray();
		int cellIds[] = d();
		
		if (!o)
			j();
		
		double lac = f;
		
		if (!o)
			j();
		
		int mcc = j;
		
		if (!o)
			j();
		
		int mnc = k;
		
		// d returns fewer than two entries when there is no serving cell or no neighbour list. The
		// fallback then uses the serving id with signal -60, which the range check below maps to
		// 0.
		if (cellIds == null || cellIds.length < 2)
			cellIds = (new int[] { c, -60 });
		
		// Entries are read as id/signal pairs, and the i <= 4 limit keeps at most three cells.
		// From {1001, 20, 1002, 15, 1003, 9, 1004, 5}, the cell 1004 is dropped.
		for (int i = 0; i < cellIds.length && i <= 4; i += 2) 
		{
			int ss;
			int signalStrengthDbm = cellIds[i + 1];
			// Values 0 to 31 convert to dBm as 2x - 113, so 20 becomes -73; anything else becomes
			// 0.
			if (signalStrengthDbm >= 0 && signalStrengthDbm <= 31)
				ss = signalStrengthDbm * 2 - 113;
			else
				ss = 0;
			try 
			{
				JSONObject jsonobject = new JSONObject();
				jsonobject.put(z[11], cellIds[i]);
				jsonobject.put(z[12], lac);
				jsonobject.put(z[8], mcc);
				jsonobject.put(z[10], mnc);
				jsonobject.put(z[13], ss);
				jsonobject.put(z[9], 0);
				((JSONArray) (result)).put(jsonobject);
			} 
			catch (Exception exception) 
			{
				exception.getMessage();
				x.f();
			}
		}

		// When CDMA data was read, the result becomes a one-element array holding h's record. If h
		// returns null or unparseable text, the exception is swallowed and the GSM array is
		// returned.
		if (e()) {
			try {
				JSONObject cdmaJson = new JSONObject(h());
				JSONArray jsonarray = new JSONArray();
				result = jsonarray.put(cdmaJson);
			} catch (Exception jsonexception) {
			}
		}
		return ((JSONArray) (result));
	}

	/**
	 * Returns a flat array of id/signal pairs. It is empty when there is no serving cell, and
	 * holds just {id} when there is no neighbour list. Otherwise it holds the serving id and a_3,
	 * then each usable neighbour's cid and RSSI.
	 */
	public final int[] d() 
	{
		int cellIds[];
		
		if (i() == 0) 
		{
			cellIds = new int[0];
		} 
		else 
		{
			List<NeighboringCellInfo> neighboringCellInfo = n.getNeighboringCellInfo();
				
			if (neighboringCellInfo == null || neighboringCellInfo.size() == 0) 
			{
				cellIds = (new int[] { i() });
			} 
			else 
			{
				// Sized for every neighbour; skipped neighbours leave spare slots that are trimmed
				// off when the loop ends.
				int buffer[] = new int[2 + 2 * neighboringCellInfo.size()];
				buffer[0] = i();
				buffer[1] = a_3;
				int listIndex = 2;
				Iterator<NeighboringCellInfo> iterator = neighboringCellInfo.iterator();

				do 
				{					
					if (!iterator.hasNext()) 
					{
						cellIds = new int[listIndex];
						System.arraycopy(buffer, 0, cellIds, 0, listIndex);
						break;
					}					
					NeighboringCellInfo neighboringcellinfo = iterator.next();
					int cid = neighboringcellinfo.getCid();
					// Neighbour ids pass the same filter as the serving cell in j.
					if (cid > 0 && cid != 65535) 
					{
						int bufferIndex = listIndex + 1;						
						buffer[listIndex] = cid;
						listIndex = bufferIndex + 1;
						buffer[bufferIndex] = neighboringcellinfo.getRssi();
					}
				} while (true);
			}
		}
		return cellIds;
	}

	
	public final boolean e() 
	{
		if (!o)
		{
			j();
		}
		return d;		
	}

	public final boolean f() 
	{
		if (!o)
		{
			j();
		}
		return e;
	}
	
	/**
	 * Always returns 1.0; the calls before the return only refresh the cached fields.
	 */
	public final float g() 
	{
		if (!e() && f()) 
		{
		  d();
		}
		
		float accuracy = 1.0F;
		return accuracy;

	}
}
