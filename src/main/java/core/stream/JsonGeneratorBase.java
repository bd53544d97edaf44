/*
 * Shared base for JSON generators. It keeps the escape settings and the quoting flag taken from
 * the feature bits. Before a value is written, it turns the write context's status code into the
 * matching pretty-printer separator call or an error.
 */
package core.stream;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.core.SerializableString;
import com.fasterxml.jackson.core.base.GeneratorBase;
import com.fasterxml.jackson.core.io.CharTypes;
import com.fasterxml.jackson.core.io.IOContext;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;

public abstract class JsonGeneratorBase extends GeneratorBase {

    /**
     * Starts as the shared 7-bit escape table from CharTypes.
     */
    protected static final int[] defaultEscapes = CharTypes.get7BitOutputEscapes();

    protected final IOContext ioContext;
    protected boolean fieldNamesUnquoted;
    protected int[] escapes = defaultEscapes;
    protected SerializableString rootValueSeparator = DefaultPrettyPrinter.DEFAULT_ROOT_VALUE_SEPARATOR;
    /**
     * Stays 0 unless ESCAPE_NON_ASCII is set in the features, which makes it 127;
     * setHighestNonEscapedChar overrides it.
     */
    protected int highestNonEscaped;


    public JsonGeneratorBase(IOContext ic, int features, ObjectCodec codec) {
        super(features, codec);
        ioContext = ic;
        if (Feature.ESCAPE_NON_ASCII.enabledIn(features)) {
            highestNonEscaped = 127;
        }
        // Field names are unquoted exactly when QUOTE_FIELD_NAMES is off in the features.
        fieldNamesUnquoted = !Feature.QUOTE_FIELD_NAMES.enabledIn(features);
    }

    @Override
    public final void writeStringField(String fieldName, String value) throws IOException {
        writeFieldName(fieldName);
        writeString(value);
    }

    /**
     * Reports a value written where a field name was expected, with the current context.
     */
    protected void reportMissingFieldName(String typeMsg) throws IOException {
        _reportError(String.format("Can not %s, expecting field name (context: %s)", typeMsg, _writeContext.typeDesc()));
    }

    protected void verifyValueContext(String typeMsg, int status) throws IOException {
        // status: 0 as is, 1 after comma, 2 after colon, 3 after space, 5 field name expected
        switch (status) {
            case 1: // array
                _cfgPrettyPrinter.writeArrayValueSeparator(this);
                break;
            case 2:
                _cfgPrettyPrinter.writeObjectFieldValueSeparator(this);
                break;
            case 3: // root-value separator
                _cfgPrettyPrinter.writeRootValueSeparator(this);
                break;
            // Status 0 marks the first entry of a context, so the printer's opening hook for the
            // array or object runs instead of a separator. At root level nothing is written.
            case 0:
                if (_writeContext.inArray()) {
                    _cfgPrettyPrinter.beforeArrayValues(this);
                } else if (_writeContext.inObject()) {
                    _cfgPrettyPrinter.beforeObjectEntries(this);
                }
                break;
            case 5:
                reportMissingFieldName(typeMsg);
                break;
            // Any other code, including 4, is treated as an internal error.
            default:
                _throwInternal();
        }
    }

    public JsonGenerator setHighestNonEscapedChar(int charCode) {
        // Negative codes clamp to 0; for example, -5 stores 0.
        highestNonEscaped = (charCode < 0) ? 0 : charCode;
        return this;
    }

    public JsonGenerator setRootValueSeparator(SerializableString separator) {
        rootValueSeparator = separator;
        return this;
    }

}
