// Stand-in for the platform's workflow controller of the FRM bills (the generic one's endpoints).
package com.galnovex.iuap.baseservice.bpm.controller;

import com.galnovex.iuap.baseservice.bpm.entity.AbsBpmModel;

public abstract class FrmGenericBpmController<T extends AbsBpmModel> extends GenericBpmController<T> {
}
