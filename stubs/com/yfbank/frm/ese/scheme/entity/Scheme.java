// Stand-in for the shared module's calculation scheme entity, named as the class whose enum fields a page
// is labelled by (it has none here).
package com.yfbank.frm.ese.scheme.entity;

public class Scheme {
}
