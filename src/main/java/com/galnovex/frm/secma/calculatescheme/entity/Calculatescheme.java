/*
 * Maps a calculation scheme header row of ise_calculate_scheme, with its code, name, last success
 * time and the creating and modifying users. Its id field hides the parent model's id, so getId
 * reads this class's copy, and setId(Serializable) keeps both copies in step. The Associative
 * annotation names pid as the link column, which Calculateschemeb rows carry to point at their
 * header. Each user column has a transient partner field named as its Reference target.
 */
package com.galnovex.frm.secma.calculatescheme.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsModel;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ise_calculate_scheme")
@Associative(fkName="pid")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.calculatescheme.entity.Calculatescheme")
public class Calculatescheme extends AbsModel implements Serializable {

	/**
	 * 主键
	 */
	@Id
	@GeneratedValue
	@Condition
	protected String id;
	
	/**
	 * 方案编码
	 */
	@Condition
	@Column(name = "divcaluate_code")
	@DataUniqueConfig(columnCnName = "方案编码")
	private String divcaluateCode;
	
	/**
	 * 方案名称
	 */
	@Condition
	@Column(name = "divcaluate_name")
	private String divcaluateName;
	
	/**
	 * 上次成功时间
	 */
	@Condition
	@Column(name = "last_success_time")
	private String lastSuccessTime;

	/**
	 * 创建人
	 */
	@Column(name="create_user")
	@Reference(code = "new_bd_user", srcProperties = "name", desProperties = "createUserName")
	private String createUser;
	/**
	 * Not stored in the table; it is the desProperties target of the createUser reference, holding
	 * the user's name for display.
	 */
	@Transient
	private String createUserName;

	/**
	 * 修改人
	 */
	@Column(name="last_Modify_User")
	@Reference(code = "new_bd_user", srcProperties = "name", desProperties = "lastModifyUserName")
	public String lastModifyUser;
	/**
	 * Transient counterpart of lastModifyUser, named as that reference's desProperties target.
	 */
	@Transient
	private String lastModifyUserName;
	
	/**
     * 获取ID
     */
    @Override
    public String getId() {
        return this.id;
    }

    /**
     * 设置ID，同时写入父类的主键字段
     */
    public void setId(Serializable id) {
        // toString throws NullPointerException on a null id, so callers must pass a value; this
        // String copy is what getId returns.
        this.id = id.toString();
        // The parent keeps its own id field, which this class's id hides, so it has to be written
        // separately.
        super.id = id;
    }

	/**
	 * A String argument resolves to this overload rather than setId(Serializable), so only this
	 * class's id is set and the parent's id is left unchanged.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setDivcaluateCode(String divcaluateCode) {
		this.divcaluateCode = divcaluateCode;
	}

	public String getDivcaluateCode() {
		return divcaluateCode;
	}

	public void setDivcaluateName(String divcaluateName) {
		this.divcaluateName = divcaluateName;
	}

	public String getDivcaluateName() {
		return divcaluateName;
	}

	public void setLastSuccessTime(String lastSuccessTime) {
		this.lastSuccessTime = lastSuccessTime;
	}

	public String getLastSuccessTime() {
		return lastSuccessTime;
	}

	public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
    
    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getLastModifyUser() {
        return lastModifyUser;
    }

    public void setLastModifyUser(String lastModifyUser) {
        this.lastModifyUser = lastModifyUser;
    }
    
    public String getLastModifyUserName() {
        return lastModifyUserName;
    }

    public void setLastModifyUserName(String lastModifyUserName) {
        this.lastModifyUserName = lastModifyUserName;
    }

}
