/*
 * Supplies the Czech-locale text for twenty client-core error keys as a ListResourceBundle, which
 * ResourceBundle lookup selects by the _cs suffix of the class name. The JDK calls getContents,
 * builds its own key map from the returned pairs and answers getString by key. Each value starts
 * with its own CWWBU message code and may hold numbered placeholders for arguments supplied by the
 * caller.
 */
package com.ibm.bpc.clientcore.resources;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle that provides the property/message pairs.
 */
public class bpcclientcorePIIMessages_cs extends ListResourceBundle {

  /**
   * {@inheritDoc}
   *
   * @see java.util.ListResourceBundle#getContents()
   */
  @Override
  public Object[][] getContents() {
    // Hands back the one static table itself, not a new array; ListResourceBundle reads it only
    // when it first needs a lookup and keeps its own map afterwards, so the order of rows has no
    // effect on which message a key finds.
    return resources;
  }

  /**
   * Each row is a key and its message pattern, and a null in either slot makes ListResourceBundle
   * throw NullPointerException while it builds its map. Under java.text.MessageFormat rules a
   * doubled apostrophe renders as one, so ''{0}'' shows the first argument inside single quotes.
   * CWWBU0014E and CWWBU0013E consist of nothing but {0}, which leaves the whole text to the
   * caller. Rows follow no code order: the first is 0001, and 0000 appears further down.
   */
  private static final Object[][] resources = {
    { "clientcore.exception.Communication",
      "CWWBU0001E: P\u0159i vol\u00e1n\u00ed funkce ''{0}'' do\u0161lo k chyb\u011b komunikace." },
    { "clientcore.exception.ConnectionNotSet",
      "CWWBU0009E: P\u0159ipojen\u00ed k rozhran\u00ed API nen\u00ed ve t\u0159\u00edd\u011b ''{0}'' nastaveno." },
    { "clientcore.exception.ContextNotSet",
      "CWWBU0004E: T\u0159\u00edda ''{0}'' neobsahuje kontext." },
    { "clientcore.exception.InvalidContext",
      "CWWBU0008E: Kontext t\u0159\u00eddy ''{0}'' neodpov\u00edd\u00e1 typu ''{1}'', kter\u00fd je o\u010dek\u00e1v\u00e1n t\u0159\u00eddou ''{2}''." },
    { "clientcore.exception.InvalidNumberOfObjectsSelected",
      "CWWBU0007E: Implementace p\u0159\u00edkazu o\u010dek\u00e1v\u00e1 nejv\u00edce ''{0}'' polo\u017eek, ale skute\u010dn\u00fd po\u010det je ''{1}''." },
    { "clientcore.exception.InvalidTypeForQuery",
      "CWWBU0006E: Typ ''{0}'' nen\u00ed podporov\u00e1n t\u0159\u00eddou dotazu ''{1}.''" },
    { "clientcore.exception.NoObjectsSelected",
      "CWWBU0005E: Nebyl zvolen \u017e\u00e1dn\u00fd objekt." },
    { "clientcore.exception.NotAuthorized",
      "CWWBU0011E: Pro po\u017eadovanou akci je povinn\u00e1 autorizace." },
    { "clientcore.exception.PropertyNotFoundInContext",
      "CWWBU0002E: Kontextov\u00fd objekt t\u0159\u00eddy ''{0}'' p\u0159edan\u00fd p\u0159\u00edkazu ''{1}'' neobsahuje vlastnost ''{2}.\"" },
    { "clientcore.exception.PropertyNotSet",
      "CWWBU0010E: Vlastnost ''{0}'' v objektu t\u0159\u00eddy ''{1}'' nen\u00ed nastavena." },
    { "clientcore.exception.Query",
      "CWWBU0000E: Do\u0161lo k chyb\u011b b\u011bhem operace dotazu. D\u016fvod: ''{0}.''" },
    { "clientcore.exception.TooManyCustomPropertiesInQuery",
      "CWWBU0016E: Pro dotaz bylo vybr\u00e1no v\u00edce ne\u017e 10 p\u0159izp\u016fsoben\u00fdch vlastnost\u00ed." },
    { "clientcore.exception.WrongObjectState",
      "CWWBU0012E: Stav ''{0}'' nen\u00ed pro tuto akci povolen. P\u0159ed spu\u0161t\u011bn\u00edm akce zajist\u011bte, aby byl n\u011bkter\u00fd z n\u00e1sleduj\u00edc\u00edch stav\u016f: ({1})." },
    { "clientcore.exception.WrongTypeForCommand",
      "CWWBU0003E: Objekt, na kter\u00e9m se m\u00e1 p\u0159\u00edkaz ''{0}'' prov\u00e9st, m\u00e1 typ ''{1}'', av\u0161ak je o\u010dek\u00e1v\u00e1n typ ''{2}''." },
    { "clientcore.exception.NoFaultsExist",
      "CWWBU0015E: Neexistuj\u00ed \u0161ablony poruchy. " }, 
    { "clientcore.exception.GenericException",
      "CWWBU0014E: {0}" },
    { "clientcore.exception.GenericCommandBarMessage",
      "CWWBU0013E: {0}" },
    { "clientcore.exception.NoSVGData",
      "CWWBU0017E: Rozhran\u00ed API komponenty Business Flow Manager nevr\u00e1tilo \u017e\u00e1dn\u00e1 data SVG." },
    { "clientcore.exception.LockConflictDuringTerminate",
      "CWWBU0018E: Do\u0161lo ke konfliktu p\u0159i p\u0159\u00edstupu k datab\u00e1zi. Zkuste operaci znovu." },
    { "clientcore.exception.InvalidNumberInput",
      "CWWBU0019E: Liter\u00e1l ''{0}'' nelze analyzovat jako \u010d\u00edslo. Pou\u017eijte n\u00e1sleduj\u00edc\u00ed form\u00e1t: ''{1}''." }
  };
}
