package app.editor;

import app.convert.ObjectConverter;

import java.net.MalformedURLException;
import java.net.URL;

/**
*   Converts URLs to and from strings. This is used to translate between the
*   data source and the fields. <p>
*/
class UrlConverter extends ObjectConverter {

    /**
     * Class Constructor.
     */
    protected UrlConverter() {
        super(URL.class);
    }

   /**
    *   Convert a string to an object. This is used to translate between the data source
    *   and the fields.
    */
    protected Object parse(final String value) throws IllegalArgumentException {
        try {
            // A malformed string yields null instead of an exception, so callers must handle null.
            return new URL(value);
        } catch (final MalformedURLException mUrlx) {
            // an error - just return null
            return null;
        }
    }

   /**
    *   Convert an object to a string. This is used to translate between the data source
    *   and the fields.
    */
    protected String format(final Object object) throws IllegalArgumentException {
        // The object must not be null.
        return object.toString();
    }
}
