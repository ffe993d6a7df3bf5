// Stand-in for the shared module's factor entity (com.yfbank.frm.ese.factorasoa), named as a response type.
package com.yfbank.frm.ese.factorasoa.entity;

public class Factorasoa {
}
