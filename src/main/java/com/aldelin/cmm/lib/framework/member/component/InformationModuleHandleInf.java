package com.aldelin.cmm.lib.framework.member.component;

/**
 * Gives string resource ids for a module's container title, detail title and delete option.
 */
public interface InformationModuleHandleInf {
  
    /**
     * 返回服务容器界面的标题（例如测评量表）
     * @return 返回资源文件中的标题的ID
     */
     Integer getModuleKeyRes();
     
     /**
      * 返回详细信息界面的标题（例如测评量表）
      * @return 返回资源文件中的标题的ID
      */
      Integer getDetailActionRes();
     
     /**
      * 返回是否可删除（例如测评量表）
      * @return 返回资源文件中的ID
      */
      Integer getDeleteRes();
      
 	
}
