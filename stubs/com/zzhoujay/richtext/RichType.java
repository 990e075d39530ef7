// Stand-in for RichText's RichType (the library is served by no registry here).
package com.zzhoujay.richtext;

public enum RichType {
    html, markdown
}
