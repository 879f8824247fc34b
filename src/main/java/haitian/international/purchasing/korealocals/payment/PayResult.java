/*
 * Turns Alipay's raw result string into a JSON object and reads the memo from it without braces.
 */
package haitian.international.purchasing.korealocals.payment;

import org.json.JSONObject;

/**
 * Alipay's result string: key={value} pairs split by ";" (resultStatus, memo, result).
 */
public class PayResult
{
	private final String raw;

	public PayResult(String raw)
	{
		this.raw = raw;
	}

	/** Each "key=value" piece becomes one entry; the values keep their braces. */
	public JSONObject parseKeyValues(String raw, String sep)
	{
		JSONObject o = new JSONObject();
		if (raw == null)
			return o;
		// For example, "memo={paid};result={}" gives memo "{paid}", which getMemo returns as
		// "paid". Pieces with no '=' or with '=' first are skipped because of the i > 0 test.
		for (String pair : raw.split(sep))
		{
			int i = pair.indexOf('=');
			if (i > 0)
			{
				try
				{
					// Splits at the first '=', so a value may contain more '=' signs. A repeated
					// key keeps its last value, because put overwrites.
					o.put(pair.substring(0, i).trim(), pair.substring(i + 1));
				}
				catch (Exception e)
				{
				}
			}
		}
		return o;
	}

	public String getMemo()
	{
		return parseKeyValues(raw, ";").optString("memo").replace("{", "").replace("}", "");
	}
}
