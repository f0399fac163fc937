/*
 * Checks the threshold converter both ways in the faces context's locale: a grouped number with
 * surrounding spaces parses to an Integer, an empty field gives null, and formatting puts the
 * grouping separator back. Trailing text, fractions and values beyond int range each throw a
 * ConverterException with the same summary.
 */
package com.ibm.bpe.jsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.bpc.explorer.util.ThresholdJSFConverter;

import javax.faces.convert.ConverterException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The explorer's threshold field reads numbers in the user's locale through the library's optional integer
 * converter.
 */
public class ThresholdConverterTest {

  private FacesFixture faces;

  @Before
  public void setUp() {
    faces = FacesFixture.install();
  }

  @After
  public void tearDown() {
    FacesFixture.uninstall();
  }

  @Test
  public void localeNumbersAreReadAndAnEmptyFieldIsNoThreshold() {
    ThresholdJSFConverter converter = new ThresholdJSFConverter();
    // " 1,234 " is trimmed and its comma read as a grouping separator, giving 1234.
    assertEquals(Integer.valueOf(1234), converter.getAsObject(faces.context, null, " 1,234 "));
    assertNull(converter.getAsObject(faces.context, null, ""));
    assertEquals("1,234", converter.getAsString(faces.context, null, Integer.valueOf(1234)));
    // "12x" has trailing text, "1.5" a fraction, and "99999999999" is above Integer.MAX_VALUE;
    // each must be rejected, not truncated.
    for (String wrong : new String[] { "12x", "1.5", "99999999999" }) {
      try {
        converter.getAsObject(faces.context, null, wrong);
        // fail throws an AssertionError, which the catch below does not take, so an accepted value
        // fails the test and names the text.
        fail(wrong);
      } catch (ConverterException e) {
        assertEquals("Specify a valid integer value.", e.getFacesMessage().getSummary());
      }
    }
  }
}
