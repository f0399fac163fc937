/*
 * Supplies the Korean-locale text for the same twenty client-core error keys as the Czech and
 * Polish bundles, and ResourceBundle lookup chooses it through the _ko class-name suffix.
 * getContents exposes one static key/pattern table, which the JDK turns into a map on the first
 * lookup before answering getString by key. Each pattern keeps its CWWBU code, and its numbered
 * placeholders are matched to arguments by index rather than by where they sit in the sentence.
 */
package com.ibm.bpc.clientcore.resources;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle that provides the property/message pairs.
 */
public class bpcclientcorePIIMessages_ko extends ListResourceBundle {

  /**
   * {@inheritDoc}
   *
   * @see java.util.ListResourceBundle#getContents()
   */
  @Override
  public Object[][] getContents() {

    // Returns the shared static array on every call. Because the base class copies these rows into
    // its own lookup map, a key not listed here is resolved through the parent bundle chain rather
    // than through this table.
    return resources;
  }

  /**
   * Rows are key/pattern pairs and must not contain null, or the base class throws
   * NullPointerException while it builds its map. Placeholders are matched by index, so
   * InvalidTypeForQuery can show {1} before {0}, InvalidContext can place {2} before {1}, and
   * WrongTypeForCommand can put {2} ahead of {1}, all without any change to the arguments. Under
   * MessageFormat rules ''{0}'' prints the argument between single quotes. A message such as
   * CWWBU0014E: {0} is made entirely of the caller's first argument.
   */
  private static final Object[][] resources = {

    { "clientcore.exception.Communication",
      "CWWBU0001E: ''{0}'' \uae30\ub2a5\uc744 \ud638\ucd9c\ud588\uc744 \ub54c \ud1b5\uc2e0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."},

    { "clientcore.exception.ConnectionNotSet",
      "CWWBU0009E: ''{0}\" \ud074\ub798\uc2a4\uc5d0\uc11c API \uc5f0\uacb0\uc774 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4." },

    { "clientcore.exception.ContextNotSet",
      "CWWBU0004E: ''{0}'' \ud074\ub798\uc2a4\uc5d0 \ucee8\ud14d\uc2a4\ud2b8\uac00 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { "clientcore.exception.InvalidContext",
      "CWWBU0008E: ''{0}'' \ud074\ub798\uc2a4\uc758 \ucee8\ud14d\uc2a4\ud2b8\uac00 ''{2}\" \ud074\ub798\uc2a4\uc5d0\uc11c \uc608\uc0c1\ud558\ub294 ''{1}'' \uc720\ud615\uacfc \uc77c\uce58\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." },

    { "clientcore.exception.InvalidNumberOfObjectsSelected",
      "CWWBU0007E: \uba85\ub839 \uad6c\ud604\uc774 \ucd5c\ub300 ''{0}''\uac1c \ud56d\ubaa9\uc744 \uc608\uc0c1\ud588\uc9c0\ub9cc \uc2e4\uc81c\ub294 ''{1}\"\uac1c\uc785\ub2c8\ub2e4." },

    { "clientcore.exception.InvalidTypeForQuery",
      "CWWBU0006E:  \uc870\ud68c \ud074\ub798\uc2a4 ''{1}''\uc5d0\uc11c\ub294 ''{0}'' \uc720\ud615\uc744 \uc9c0\uc6d0\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." },

    { "clientcore.exception.NoObjectsSelected",
      "CWWBU0005E: \uc120\ud0dd\ub41c \uc624\ube0c\uc81d\ud2b8\uac00 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { "clientcore.exception.NotAuthorized",
      "CWWBU0011E: \uc694\uccad\ub41c \uc870\uce58\uc5d0 \ub300\ud55c \uad8c\ud55c\uc774 \ud544\uc694\ud569\ub2c8\ub2e4." },
      
    { "clientcore.exception.PropertyNotFoundInContext",
      "CWWBU0002E: ''{1}'' \uba85\ub839\uc73c\ub85c \uc804\ub2ec\ub41c ''{0}'' \ud074\ub798\uc2a4\uc758 \ucee8\ud14d\uc2a4\ud2b8 \uc624\ube0c\uc81d\ud2b8\uc5d0 ''{2}'' \ud2b9\uc131\uc774 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { "clientcore.exception.PropertyNotSet",
      "CWWBU0010E: ''{1}'' \ud074\ub798\uc2a4\uc758 \uc624\ube0c\uc81d\ud2b8\uc5d0\uc11c ''{0}'' \ud2b9\uc131\uc774 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4." },

    { "clientcore.exception.Query",
      "CWWBU0000E: \uc870\ud68c \uc870\uc791 \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \uc774\uc720: ''{0}.''" },

    { "clientcore.exception.TooManyCustomPropertiesInQuery",
      "CWWBU0016E: \uc870\ud68c \ub300\uc0c1\uc73c\ub85c \uc5f4 \uac1c \uc774\uc0c1\uc758 \uc0ac\uc6a9\uc790 \uc815\uc758 \ud2b9\uc131\uc744 \uc120\ud0dd\ud588\uc2b5\ub2c8\ub2e4." },
      
    { "clientcore.exception.WrongObjectState",
      "CWWBU0012E: \uc774 \uc870\uce58\uc5d0\uc11c\ub294 ''{0}'' \uc0c1\ud0dc\uac00 \ud5c8\uc6a9\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \uc870\uce58\ub97c \ud2b8\ub9ac\uac70\ud558\uae30 \uc804\uc5d0 \uc0c1\ud0dc\uac00 \ub2e4\uc74c \uc911 \ud558\ub098\uc778\uc9c0 \ud655\uc778\ud558\uc2ed\uc2dc\uc624({1})." },

    { "clientcore.exception.WrongTypeForCommand",
      "CWWBU0003E: ''{0}'' \uba85\ub839\uc744 \uc2e4\ud589\ud560 \uc624\ube0c\uc81d\ud2b8\uc758 \uc720\ud615\uc73c\ub85c ''{2}''\uc744(\ub97c) \uc608\uc0c1\ud588\uc9c0\ub9cc ''{1}'' \uc720\ud615\uc785\ub2c8\ub2e4." },

    { "clientcore.exception.NoFaultsExist",
      "CWWBU0015E: \uacb0\ud568 \ud15c\ud50c\ub9ac\ud2b8\uac00 \uc5c6\uc2b5\ub2c8\ub2e4." }, 
      
    { "clientcore.exception.GenericException",
      "CWWBU0014E: {0}" },

    { "clientcore.exception.GenericCommandBarMessage",
      "CWWBU0013E: {0}" },
      
    { "clientcore.exception.NoSVGData",
      "CWWBU0017E: \ube44\uc988\ub2c8\uc2a4 \ud50c\ub85c\uc6b0 \uad00\ub9ac\uc790 API\uc5d0\uc11c \ub9ac\ud134\ub41c SVG \ub370\uc774\ud130\uac00 \uc5c6\uc2b5\ub2c8\ub2e4." }, 
      
    { "clientcore.exception.LockConflictDuringTerminate",
    "CWWBU0018E: \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc561\uc138\uc2a4 \ucda9\ub3cc\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624." },
    
    { "clientcore.exception.InvalidNumberInput",
      "CWWBU0019E: ''{0}'' \ub9ac\ud130\ub7f4\uc744 \uc22b\uc790\ub85c \uad6c\ubb38 \ubd84\uc11d\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \ub2e4\uc74c \ud615\uc2dd\uc744 \uc0ac\uc6a9\ud558\uc2ed\uc2dc\uc624. ''{1}''." }
  };
}
