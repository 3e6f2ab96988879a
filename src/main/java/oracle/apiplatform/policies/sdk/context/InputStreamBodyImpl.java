/*
 * Wraps a body input stream and converts it on demand into one kept form, tracked by _state: a
 * string, a JSON object, a JSON array or a DOM node. In the starting stream state, asStream copies
 * the input into a memory buffer so it can be read more than once. Each conversion reads through
 * asStream, keeps its result, drops the buffer and moves the state. From the string state any
 * structured form can still be made, but once one is kept, asking for another throws IOException.
 * asStream and asString then re-serialize the kept form with the Content-Type charset or the
 * platform default.
 */
package oracle.apiplatform.policies.sdk.context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import javax.mail.internet.ContentType;
import javax.mail.internet.ParseException;

import oracle.apiplatform.util.IOUtils;
import oracle.apiplatform.util.io.ReusableDataSourceMemoryBuffer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.Node;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSParser;
import org.w3c.dom.ls.LSResourceResolver;
import org.w3c.dom.ls.LSSerializer;

import weblogic.utils.io.UnsyncByteArrayInputStream;
import weblogic.utils.io.UnsyncByteArrayOutputStream;

public class InputStreamBodyImpl implements Body {

	/**
	 * Names which field holds the content; only the field for the current state is meaningful,
	 * e.g. after asJSONObject only _jsonObject is read.
	 */
	private enum StateEnum {
		stream, string, jsonObject, jsonArray, node
	}

	private final ContentType _contentType;

	private final InputStream _inputStream;
	/**
	 * Created on the first asStream call in the stream state so that later calls read the same
	 * bytes from it; disposed and cleared once the body is converted to another form.
	 */
	private ReusableDataSourceMemoryBuffer _buffer;

	private String _string;

	private JSONObject _jsonObject;

	private JSONArray _jsonArray;

	private Node _node;

	/**
	 * When set, asStream hands out the raw stream itself, so the body can be read only once.
	 */
	private boolean _bufferDisabled;

	private StateEnum _state;

	public InputStreamBodyImpl(InputStream inputStream, String contentType) throws IOException {
		try {
			_inputStream = inputStream;
			// A content type that cannot be parsed surfaces as an IOException from the
			// constructor; a null content type means no charset, so the platform default is used
			// for all encoding and decoding.
			_contentType = contentType == null ? null : new ContentType(contentType);
			_bufferDisabled = false;
			_state = StateEnum.stream;
		} catch (ParseException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Only affects asStream calls made before a buffer exists; once a buffered read has happened,
	 * the buffer keeps being returned. Returns this so it can be chained onto the constructor.
	 */
	public InputStreamBodyImpl disableBuffering() {
		_bufferDisabled = true;
		return this;
	}

	@Override
	public InputStream asStream() throws IOException {
		switch (_state) {
		case stream:
			if (_buffer != null) {
				return _buffer.getInputStream();
			} else if (_bufferDisabled || _inputStream == null) {
				return _inputStream;
			} else {
				// The content type string is handed to the buffer along with the stream it drains.
				final String ct = _contentType == null ? null : _contentType.toString();
				_buffer = new ReusableDataSourceMemoryBuffer(null, ct, _inputStream);
				return _buffer.getInputStream();
			}
		case jsonObject:
			if (_jsonObject != null) {
				final UnsyncByteArrayOutputStream baos = new UnsyncByteArrayOutputStream();
				final String charset = getCharset();
				// The writer must be flushed because OutputStreamWriter holds encoded bytes until
				// then; without a charset it encodes with the platform default.
				_jsonObject.write(charset == null ? new OutputStreamWriter(baos) : new OutputStreamWriter(baos, charset))
						.flush();
				// The returned stream covers only the first size() bytes of the raw array.
				return new UnsyncByteArrayInputStream(baos.toRawBytes(), 0, baos.size());
			}
			// A null kept value falls through to return null, as an empty body does.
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
				// The node is written with an XML declaration, in the Content-Type charset or the
				// platform default.
				LSImplHolder.serialize(_node, baos, getCharset());
				return new UnsyncByteArrayInputStream(baos.toRawBytes(), 0, baos.size());
			}
			break;
		case string:
			if (_string != null) {
				final String charset = getCharset();
				// e.g. with "text/plain; charset=UTF-16" the string is encoded as UTF-16, the same
				// charset asString decodes with.
				final byte[] bytes = charset == null ? _string.getBytes() : _string.getBytes(charset);
				return new UnsyncByteArrayInputStream(bytes);
			}
			break;
		default:
			throw new IllegalStateException();
		}
		return null;
	}

	@Override
	public String asString() throws IOException {
		switch (_state) {
		case stream:
			// Reads the whole body through asStream, from the buffer unless buffering is disabled,
			// and decodes it with the charset or the platform default.
			final InputStream is = asStream();
			if (is != null) {
				String string;
				final byte[] bytes = IOUtils.getBytes(is, true);
				final String charset = getCharset();
				if (charset != null) {
					string = new String(bytes, charset);
				} else {
					string = new String(bytes);
				}
				// If asStream returned null, _string stays null and null is returned, yet the
				// state still moves to string.
				_string = string;
			}
			// The text is kept from here on, so the buffer is no longer needed.
			if (_buffer != null) {
				_buffer.dispose();
				_buffer = null;
			}
			_state = StateEnum.string;
			return _string;
		case jsonArray:
			if (_jsonArray != null) {
				// Gives compact JSON text rather than the original bytes, so spacing from the
				// source is lost.
				return _jsonArray.toString();
			}
			break;
		case jsonObject:
			if (_jsonObject != null) {
				// Compact text from the kept object; spacing and key order can differ from the
				// original body.
				return _jsonObject.toString();
			}
			break;
		case node:
			// Serializes the node to bytes and decodes them with the same charset; the state stays
			// node and nothing is cached, so each call serializes again.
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

	@Override
	public JSONObject asJSONObject() throws IOException {
		switch (_state) {
		case stream:
			// The try-with-resources closes the stream once parsing ends, whether it succeeds or
			// throws.
			try (final InputStream is = asStream()) {
				if (is != null) {
					final JSONTokener tokener;
					final String charset = getCharset();
					if (charset != null) {
						tokener = new JSONTokener(new InputStreamReader(is, charset));
					} else {
						tokener = new JSONTokener(is);
					}

					// Only the first JSON value is read; anything after it is left unread.
					final Object nextValue = tokener.nextValue();
					if (nextValue instanceof JSONObject) {
						_jsonObject = (JSONObject) nextValue;
					} else {
						// e.g. a body of [1,2] yields a JSONArray here; the state stays stream and
						// the buffer is kept, so a later call such as asJSONArray reads from the
						// buffer again.
						throw new IOException("Expected JSONObject, found: " + nextValue.getClass().getName());
					}
				}
			}
			if (_buffer != null) {
				_buffer.dispose();
				_buffer = null;
			}
			// With no stream the state still moves, and null is returned from then on.
			_state = StateEnum.jsonObject;
			break;
		case jsonArray:
			throw new IOException("Payload is a JSON array");
		case jsonObject:
			break;
		case node:
			throw new IOException("Payload is DOM Node");
		case string:
			if (_string != null) {
				// _string is cleared only after parsing succeeds, so if the JSONObject constructor
				// throws, the body stays a string and another form can be tried.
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

	@Override
	public JSONArray asJSONArray() throws IOException {
		switch (_state) {
		case stream:
			try (final InputStream is = asStream()) {
				if (is != null) {
					final JSONTokener tokener;
					final String charset = getCharset();
					if (charset != null) {
						tokener = new JSONTokener(new InputStreamReader(is, charset));
					} else {
						tokener = new JSONTokener(is);
					}

					// As in asJSONObject, a first value that is not an array throws before the
					// state or buffer change.
					final Object nextValue = tokener.nextValue();
					if (nextValue instanceof JSONArray) {
						_jsonArray = (JSONArray) nextValue;
					} else {
						throw new IOException("Expected JSONArray, found " + nextValue.getClass().getName());
					}
				}
			}
			if (_buffer != null) {
				_buffer.dispose();
				_buffer = null;
			}
			_state = StateEnum.jsonArray;
			break;
		case jsonArray:
			break;
		case jsonObject:
			throw new IOException("Payload is a JSON Object");
		case node:
			throw new IOException("Payload is DOM Node");
		case string:
			if (_string != null) {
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

	@Override
	public Node asNode() throws IOException {
		switch (_state) {
		case stream:
			// The stream is parsed with the charset as an encoding hint and is not closed here.
			final InputStream is = asStream();
			if (is != null) {
				final String charset = getCharset();
				_node = LSImplHolder.fromStream(is, charset);
			}
			_buffer = null;
			_state = StateEnum.node;
			break;
		case jsonArray:
			throw new IOException("Payload is JSON Array");
		case jsonObject:
			throw new IOException("Payload is a JSON Object");
		case node:
			break;
		case string:
			if (_string != null) {
				// The string is already decoded text, so no charset is passed.
				_node = LSImplHolder.fromString(_string);
			}
			_string = null;
			_state = StateEnum.node;
			break;
		default:
			throw new IllegalStateException();
		}
		return _node;
	}

	@Override
	public ContentType getContentType() {
		return _contentType;
	}
	
	@Override
	public String toString() {
		// Shows only the state and content type, so logging it never reads or consumes the body.
		return "[state: " + _state + ", content type: " + (_contentType != null ? _contentType.toString() : null) +  "]";
	}

	/**
	 * e.g. "application/json; charset=UTF-8" gives "UTF-8"; "application/json" gives null.
	 */
	private String getCharset() {
		return _contentType == null ? null : _contentType.getParameter("charset");
	}

	/**
	 * Holds one DOM Load and Save implementation, looked up in a static block when the class is
	 * first used; if the lookup throws, the class fails to initialize and later uses fail too.
	 * StringBodyImpl uses it as well. Each call below creates its own serializer or parser, so
	 * only LS_IMPL is shared.
	 */
	static class LSImplHolder {

		private static DOMImplementationLS LS_IMPL;

		private static final String DOM_WELLFORMED = "well-formed";

		private static final String DOM_FORMAT_PRETTY_PRINT = "format-pretty-print";

		private static final String DOM_XMLDECL = "xml-declaration";
		static {
			try {
				DOMImplementationRegistry reg = DOMImplementationRegistry.newInstance();
				LS_IMPL = (DOMImplementationLS) reg.getDOMImplementation("LS 3.0");
			} catch (Exception e) {
				throw new ExceptionInInitializerError(e);
			}
		}

		public static void serialize(Node node, OutputStream os, String charset) {
			LSSerializer lsSerializer = LS_IMPL.createLSSerializer();
			// An XML declaration is written, no indentation is added, and the well-formedness
			// check is turned off when the implementation allows it.
			lsSerializer.getDomConfig().setParameter(DOM_XMLDECL, true);
			lsSerializer.getDomConfig().setParameter(DOM_FORMAT_PRETTY_PRINT, false);
			DOMConfiguration domConfig = lsSerializer.getDomConfig();
			if (domConfig.canSetParameter(DOM_WELLFORMED, false)) {
				domConfig.setParameter(DOM_WELLFORMED, false);
			}
			LSOutput lsOutput = LS_IMPL.createLSOutput();
			// Without a charset the platform default is written, as the text is then decoded with.
			lsOutput.setEncoding(charset != null ? charset : Charset.defaultCharset().name());
			lsOutput.setByteStream(os);
			lsSerializer.write(node, lsOutput);
		}

		public static Node fromString(String string) {
			// Synchronous mode makes parse return the finished document directly.
			LSParser lsParser = LS_IMPL.createLSParser(DOMImplementationLS.MODE_SYNCHRONOUS, null);
			blockExternalResources(lsParser);
			LSInput input = LS_IMPL.createLSInput();
			// String data is already decoded characters, so no encoding is set.
			input.setStringData(string);
			return lsParser.parse(input);
		}

		public static Node fromStream(InputStream is, String charset) {
			LSParser lsParser = LS_IMPL.createLSParser(DOMImplementationLS.MODE_SYNCHRONOUS, null);
			blockExternalResources(lsParser);
			LSInput input = LS_IMPL.createLSInput();
			// Without a charset the parser works out the encoding from the bytes and any XML
			// declaration.
			if (charset != null) {
				input.setEncoding(charset);
			}
			input.setByteStream(is);

			return lsParser.parse(input);
		}

		// Resolves every external entity and DTD to empty content so the parser never fetches them
		private static void blockExternalResources(LSParser lsParser) {
			DOMConfiguration domConfig = lsParser.getDomConfig();
			LSResourceResolver resolver = new LSResourceResolver() {
				@Override
				public LSInput resolveResource(String type, String namespaceURI, String publicId, String systemId,
						String baseURI) {
					LSInput empty = LS_IMPL.createLSInput();
					empty.setStringData("");
					return empty;
				}
			};
			if (domConfig.canSetParameter("resource-resolver", resolver)) {
				domConfig.setParameter("resource-resolver", resolver);
			}
		}

	}
}
