/*
 * Holds a body that starts as an in-memory string and can be turned once into a JSON object, a
 * JSON array or a DOM node, tracked by _state. It works like InputStreamBodyImpl without the
 * stream state or buffer: the string state can become any structured form, after which asking for
 * another structured form throws IOException. asStream and asString re-serialize whichever form is
 * kept, using the Content-Type charset or the platform default, and XML goes through
 * InputStreamBodyImpl.LSImplHolder.
 */
package oracle.apiplatform.policies.sdk.context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

import javax.mail.internet.ContentType;
import javax.mail.internet.ParseException;

import oracle.apiplatform.util.IOUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Node;

import weblogic.utils.io.UnsyncByteArrayInputStream;
import weblogic.utils.io.UnsyncByteArrayOutputStream;

public class StringBodyImpl implements Body {

	private enum StateEnum {
		string, jsonObject, jsonArray, node
	}

	private final ContentType _contentType;

	private String _string;

	private JSONObject _jsonObject;

	private JSONArray _jsonArray;

	private Node _node;

	private StateEnum _state;

	/**
	 * A null string is allowed; every accessor then returns null, even after a conversion moves
	 * the state. An unparseable content type becomes an IOException.
	 */
	public StringBodyImpl(String string, String contentType) throws IOException {
		super();
		try {
			_string = string;
			_contentType = contentType == null ? null : new ContentType(contentType);
			_state = StateEnum.string;
		} catch (ParseException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Each call builds a new stream from the kept form, so it can be called any number of times.
	 */
	public InputStream asStream() throws IOException {
		switch (_state) {
		case jsonObject:
			if (_jsonObject != null) {
				final UnsyncByteArrayOutputStream baos = new UnsyncByteArrayOutputStream();
				final String charset = getCharset();
				_jsonObject.write(charset == null ? new OutputStreamWriter(baos) : new OutputStreamWriter(baos, charset))
						.flush();
				return new UnsyncByteArrayInputStream(baos.toRawBytes(), 0, baos.size());
			}
			break;
		case jsonArray:
			if (_jsonArray != null) {
				final UnsyncByteArrayOutputStream baos = new UnsyncByteArrayOutputStream();
				final String charset = getCharset();
				_jsonArray.write(charset == null ? new OutputStreamWriter(baos) : new OutputStreamWriter(baos, charset))
						.flush();
				return new UnsyncByteArrayInputStream(baos.toRawBytes(), 0, baos.size());
			}
			break;
		case node:
			if (_node != null) {
				final UnsyncByteArrayOutputStream baos = new UnsyncByteArrayOutputStream();
				InputStreamBodyImpl.LSImplHolder.serialize(_node, baos, getCharset());
				return new UnsyncByteArrayInputStream(baos.toRawBytes(), 0, baos.size());
			}
			break;
		case string:
			if (_string != null) {
				final String charset = getCharset();
				// Without a charset the platform default encoding is used, as InputStreamBodyImpl
				// decodes with.
				return new UnsyncByteArrayInputStream(charset == null ? _string.getBytes() :
						_string.getBytes(charset));
			}
			break;
		default:
			throw new IllegalStateException();
		}
		return null;
	}

	public String asString() throws IOException {
		switch (_state) {
		case jsonArray:
			if (_jsonArray != null) {
				// Returns compact JSON text, which can differ from the string the body was built
				// with, e.g. in spacing.
				return _jsonArray.toString();
			}
			break;
		case jsonObject:
			if (_jsonObject != null) {
				return _jsonObject.toString();
			}
			break;
		case node:
			// The node is serialized with an XML declaration and decoded again on each call;
			// nothing is cached.
			final InputStream stream = asStream();
			if (stream != null) {
				final byte[] bytes = IOUtils.getBytes(stream, true);
				final String charset = getCharset();
				if (charset != null) {
					return new String(bytes, charset);
				} else {
					return new String(bytes);
				}
			}
			break;
		case string:
			return _string;
		default:
			throw new IllegalStateException();
		}
		return null;
	}

	public JSONObject asJSONObject() throws IOException {
		switch (_state) {
		case jsonArray:
			throw new IOException("Payload is a JSON array");
		case jsonObject:
			break;
		case node:
			throw new IOException("Payload is DOM Node");
		case string:
			// e.g. "{\"a\":1}" parses to an object, while "[1]" makes the JSONObject constructor
			// throw; since _string is cleared only after parsing, the body then stays a string and
			// asJSONArray can still be tried.
			if (_string != null) {
				_jsonObject = new JSONObject(_string);
			}
			_string = null;
			_state = StateEnum.jsonObject;
			break;
		default:
			throw new IllegalStateException();
		}
		return _jsonObject;
	}

	public JSONArray asJSONArray() throws IOException {
		switch (_state) {
		case jsonArray:
			break;
		case jsonObject:
			throw new IOException("Payload is a JSON Object");
		case node:
			throw new IOException("Payload is DOM Node");
		case string:
			if (_string != null) {
				// Same order as asJSONObject: the string is dropped only after the array parses.
				_jsonArray = new JSONArray(_string);
			}
			_string = null;
			_state = StateEnum.jsonArray;
			break;
		default:
			throw new IllegalStateException();
		}
		return _jsonArray;
	}

	public Node asNode() throws IOException {
		switch (_state) {
		case jsonArray:
			throw new IOException("Payload is JSON Array");
		case jsonObject:
			throw new IOException("Payload is a JSON Object");
		case node:
			break;
		case string:
			if (_string != null) {
				// Parses the already decoded text, so the charset plays no part.
				_node = InputStreamBodyImpl.LSImplHolder.fromString(_string);
			}
			_string = null;
			_state = StateEnum.node;
			break;
		default:
			throw new IllegalStateException();
		}
		return _node;
	}

	public ContentType getContentType() {
		return _contentType;
	}

	/**
	 * Charset parameter of the Content-Type, or null when there is no content type or no charset
	 * parameter.
	 */
	private String getCharset() {
		return _contentType == null ? null : _contentType.getParameter("charset");
	}
}
