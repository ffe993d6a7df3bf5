// Stand-in for the platform's base of print controllers: the JSON answers of the web BaseController.
package com.galnovex.iuap.baseservice.controller.util;

public abstract class BaseController extends com.galnovex.iuap.base.web.BaseController {
}
