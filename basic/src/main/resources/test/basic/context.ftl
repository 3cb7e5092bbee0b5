<#assign parts = ["extsys", "groovy", "pds", "test", "basic", "hds"]>
${parts?size} parts: <#list parts as part>${part?upper_case}<#sep>, </#list>
