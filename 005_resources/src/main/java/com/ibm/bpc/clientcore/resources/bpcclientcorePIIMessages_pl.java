/*
 * Supplies the Polish-locale text for twenty client-core error keys as a ListResourceBundle,
 * picked by the _pl class-name suffix. The JDK reads the table from getContents once, keeps it as
 * a key map and answers getString by key, falling back to parent bundles for keys not listed.
 * Every pattern starts with a CWWBU code from 0000 to 0019, and each code is used once.
 */
package com.ibm.bpc.clientcore.resources;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle that provides the property/message pairs.
 */
public class bpcclientcorePIIMessages_pl extends ListResourceBundle {

  /**
   * {@inheritDoc}
   *
   * @see java.util.ListResourceBundle#getContents()
   */
  @Override
  public Object[][] getContents() {
    // Gives back the static table itself rather than a new array. The base class only reads it to
    // fill its lookup map, so the order of rows does not affect lookups.
    return resources;
  }

  /**
   * The Czech and Korean bundles quote most placeholders, but many placeholders here have no
   * surrounding doubled apostrophes. Under MessageFormat rules a plain {0} therefore prints the
   * bare argument, while ''{0}'' in PropertyNotSet and WrongObjectState, and ''{2}'' in
   * WrongTypeForCommand, print it in single quotes. InvalidNumberOfObjectsSelected names the
   * actual count {1} before the expected maximum {0}, which works because arguments are matched by
   * index. A null key or value would make ListResourceBundle throw NullPointerException while
   * loading.
   */
  private static final Object[][] resources = {
    { "clientcore.exception.Communication",
      "CWWBU0001E: Wyst\u0105pi\u0142 b\u0142\u0105d komunikacji po wywo\u0142aniu funkcji {0}." },
    { "clientcore.exception.ConnectionNotSet",
      "CWWBU0009E: W klasie {0} nie zosta\u0142o ustawione po\u0142\u0105czenie z interfejsem API." },
    { "clientcore.exception.ContextNotSet",
      "CWWBU0004E: Klasa {0} nie zawiera kontekstu." },
    { "clientcore.exception.InvalidContext",
      "CWWBU0008E: Kontekst klasy {0} jest niezgodny z typem {1} oczekiwanym przez klas\u0119 {2}." },
    { "clientcore.exception.InvalidNumberOfObjectsSelected",
      "CWWBU0007E: Rzeczywista liczba element\u00f3w: {1}, maksymalna liczba element\u00f3w oczekiwana przez implementacj\u0119 komendy: {0}." },
    { "clientcore.exception.InvalidTypeForQuery",
      "CWWBU0006E: Typ {0} nie jest obs\u0142ugiwany przez klas\u0119 zapytania {1}." },
    { "clientcore.exception.NoObjectsSelected",
      "CWWBU0005E: Nie wybrano \u017cadnego obiektu." },
    { "clientcore.exception.NotAuthorized",
      "CWWBU0011E: Dla \u017c\u0105danej akcji wymagana jest autoryzacja." },
    { "clientcore.exception.PropertyNotFoundInContext",
      "CWWBU0002E: Obiekt kontekstu klasy {0} przekazany do komendy {1} nie zawiera w\u0142a\u015bciwo\u015bci {2}." },
    { "clientcore.exception.PropertyNotSet",
      "CWWBU0010E: W\u0142a\u015bciwo\u015b\u0107 ''{0}'' w obiekcie klasy ''{1}'' nie zosta\u0142a ustawiona." },
    { "clientcore.exception.Query",
      "CWWBU0000E: Wyst\u0105pi\u0142 b\u0142\u0105d podczas operacji zapytania. Przyczyna: {0}." },
    { "clientcore.exception.TooManyCustomPropertiesInQuery",
      "CWWBU0016E: Wybrano ponad 10 w\u0142a\u015bciwo\u015bci niestandardowych dla zapytania." },
    { "clientcore.exception.WrongObjectState",
      "CWWBU0012E: Stan ''{0}'' nie pozwala na t\u0119 akcj\u0119. Przed wyzwoleniem akcji upewnij si\u0119, \u017ce stan jest jednym z nast\u0119puj\u0105cych stan\u00f3w: ({1})." },
    { "clientcore.exception.WrongTypeForCommand",
      "CWWBU0003E: Obiekt, na kt\u00f3rym komenda {0} ma przeprowadzi\u0107 operacj\u0119, jest obiektem typu {1}, a oczekiwany jest typ ''{2}''." },
    { "clientcore.exception.NoFaultsExist",
      "CWWBU0015E: Brak szablon\u00f3w b\u0142\u0119d\u00f3w. " },
    { "clientcore.exception.GenericException",
      "CWWBU0014E: {0}" },
    { "clientcore.exception.GenericCommandBarMessage",
      "CWWBU0013E: {0}" },
    {"clientcore.exception.NoSVGData",
      "CWWBU0017E: Interfejs API komponentu Business Flow Manager nie zwr\u00f3ci\u0142 \u017cadnych danych SVG." },
    {"clientcore.exception.LockConflictDuringTerminate",
      "CWWBU0018E: Wyst\u0105pi\u0142 konflikt podczas uzyskiwania dost\u0119pu do bazy danych. Spr\u00f3buj ponownie." },
    { "clientcore.exception.InvalidNumberInput",
      "CWWBU0019E: Nie mo\u017cna przeanalizowa\u0107 litera\u0142u {0} jako liczby. U\u017cyj nast\u0119puj\u0105cego formatu: {1}." }
      
  };
}
