package app.message.reactions;

import ej.s_2;

import java.util.List;

import ol.d0_2;

import sm.u_2;

/**
 * Interface used to describe network interactions related to message reporting.
 */
public interface MessageReportApi {
    /**
     * Both paths hold a {messageId} placeholder whose name matches the one given on each messageId
     * parameter.
     */
    @vm.f_2("/incidents/message/{messageId}/report-categories")
    s_2<u_2<List<ReportCategory>>> fetchReportCategories(
            @vm.s_2("messageId") String messageId);

    @vm.o_2("/incidents/message/{messageId}/reports")
    s_2<u_2<d0_2>> createReport(
            @vm.s_2("messageId") String messageId,
            @vm.a_2 ReportRequestBody reportRequestBody);
}
